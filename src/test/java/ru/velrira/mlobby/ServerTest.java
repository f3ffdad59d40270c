/*
 * Base of the test classes, which all share one plugin and these static helpers. boot runs before
 * each class but starts StandInServer only the first time, then sets the core's maps and collects
 * the plugin's log lines from then on. core rewrites the core file and sends a MapsPacket, so the
 * plugin's maps and lobbies can change between commands; say, console, menu and slot read what a
 * command printed or which menu it left open, and fire hands back an event after its handlers ran.
 */
package ru.velrira.mlobby;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;

import ru.velrira.mcoreconnector.CoreConnector;
import ru.velrira.mcoreconnector.network.protocol.packet.server.MapsPacket;
import server.StandInServer;

/** Starts the stand-in server with the plugin once, on a fresh data folder, as the README's start does. */
abstract class ServerTest{
    /**
     * Two BW maps totalling 2 + 4 = 6 players on 1 + 2 = 3 servers, the numbers MenuTest's
     * fast-join item shows.
     */
    static final String BW = "BW: {bw-1: {map: A, cur: 2, max: 8, servers: 1}, bw-2: {map: B, cur: 4, max: 8, servers: 2}}";
    /**
     * Holds only lines logged after boot adds its handler; tests clear it as they need.
     */
    static final List<String> log = new ArrayList<>();
    static JavaPlugin plugin;

    @BeforeAll
    static void boot() throws Exception{
        // @BeforeAll runs once per test class, and the static plugin makes every later class reuse
        // the first server.
        if(plugin != null) return;
        // Removing the plugin's files makes the first enable write them afresh; later boots skip
        // this.
        for(String file : new String[]{"config.yml", "data.yml", "messages.properties"})
            new File("target/server/plugins/mLobby", file).delete();
        // Set before the core call below writes to it.
        CoreConnector.file = new File("target/core.yml");
        plugin = StandInServer.start();
        core(BW);
        // Added after start, so lines logged while starting are not in log.
        plugin.getLogger().addHandler(new Handler(){
            public void publish(LogRecord record){ log.add(record.getMessage()); }
            public void flush(){}
            public void close(){}
        });
    }

    /** The core now has lobby-1 (this server) and lobby-2, and these maps; a maps request is answered. */
    static void core(String maps) throws IOException{
        core("lobby-1: 3, lobby-2: 5", maps);
    }

    static void core(String lobbies, String maps) throws IOException{
        // Each call rewrites the whole file with the name lobby-1, the lobbies and the maps as
        // YAML flow maps, so nothing from earlier calls survives.
        Files.write(CoreConnector.file.toPath(), ("name: lobby-1\nlobbies: {" + lobbies + "}\nmaps: {" + maps + "}\n").getBytes(StandardCharsets.UTF_8));
        CoreConnector.getInstance().sendPacket(new MapsPacket());
    }

    static CraftPlayer op(String name){
        CraftPlayer player = StandInServer.player(name);
        player.setOp(true);
        return player;
    }

    /** The last chat line that the command gave, or null. */
    static String say(CraftPlayer player, String command){
        // Earlier lines are cleared so only this command's output counts.
        player.getMessages().clear();
        Bukkit.dispatchCommand(player, command);
        List<String> said = player.getMessages();
        return said.isEmpty() ? null : said.get(said.size() - 1);
    }

    static List<String> console(String command){
        List<String> said = new ArrayList<>();
        // Not a Player and holding every permission, so only player-only checks can refuse it.
        Bukkit.dispatchCommand(new CommandSender(){
            public void sendMessage(String message){ said.add(message); }
            public boolean hasPermission(String permission){ return true; }
        }, command);
        return said;
    }

    static Inventory menu(CraftPlayer player){
        return player.getOpenInventory().getTopInventory();
    }

    /** What the slot shows without colour codes, or null. */
    static String slot(CraftPlayer player, int slot){
        ItemStack item = menu(player).getItem(slot);
        return item == null ? null : item.toString().replace(ChatColor.RESET.toString(), "");
    }

    /**
     * Returned so the caller can read isCancelled after every handler ran.
     */
    static <E extends Event> E fire(E event){
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }
}
