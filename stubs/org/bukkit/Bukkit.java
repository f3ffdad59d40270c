// Stand-in for the Bukkit server: its plugin manager, scheduler, one world and the online players.
package org.bukkit;

import java.util.*;

import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit{
    private static final PluginManager pluginManager = new PluginManager();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static final World world = new World();
    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static final CommandSender console = new CommandSender(){
        public void sendMessage(String message){ System.out.println(message); }
        public boolean hasPermission(String permission){ return true; }
    };

    public static PluginManager getPluginManager(){ return pluginManager; }
    public static BukkitScheduler getScheduler(){ return scheduler; }
    /**
     * One world with no name; real Bukkit has no no-argument getWorld and finds worlds by name or
     * UUID.
     */
    public static World getWorld(){ return world; }
    public static Collection<Player> getOnlinePlayers(){ return players.values(); }
    /**
     * Exact, case-sensitive match only; the real server also accepts the start of a name, ignoring
     * case.
     */
    public static Player getPlayer(String name){ return players.get(name); }
    public static CommandSender getConsoleSender(){ return console; }

    /** The host's side: a player joins at the spawn point. */
    public static Player join(String name){
        Player player = new CraftPlayer(name, new Location(world, 0, 64, 0, 0, 0));
        players.put(name, player);
        world.getEntities().add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Runs a command line without its slash through the plugin that declares the command. */
    public static boolean dispatchCommand(CommandSender sender, String line){
        String[] words = line.trim().split(" +");
        for(JavaPlugin plugin : pluginManager.getPlugins()){
            Command command = plugin.getCommand(words[0].toLowerCase());
            if(command != null) return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        sender.sendMessage("Unknown command.");
        return false;
    }
}
