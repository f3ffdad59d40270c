/*
 * Checks the plugin's lifecycle and the admin side of /mlobby on the shared server: enabling
 * writes the default files, logs its start time and asks the core for maps every 20 ticks;
 * disabling logs a line; help and reload need operator rights; unknown subcommands point to help;
 * and player subcommands refuse a sender that is not a player. Tests that disable the plugin
 * enable it again, since later tests expect it running.
 */
package ru.velrira.mlobby;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

import ru.velrira.mcoreconnector.network.protocol.packet.server.MapsPacket;
import ru.velrira.mlobby.gui.chooser.ChooserMenu;
import server.StandInServer;

class PluginTest extends ServerTest{
    @Test
    void enableLoadsFilesAndAsksTheCoreEveryTwentyTicks(){
        Bukkit.getPluginManager().disablePlugin(plugin);
        log.clear();
        // Maps are cleared first so that the packet checks below start from null.
        ChooserMenu.setMaps(null);
        Bukkit.getPluginManager().enablePlugin(plugin);
        assertTrue(new File(plugin.getDataFolder(), "config.yml").exists());
        assertTrue(new File(plugin.getDataFolder(), "messages.properties").exists());
        assertEquals("localhost", Main.config.getString("mysql.host"));
        assertTrue(log.get(log.size() - 1).matches("Плагин включён за \\d+ мс\\."), log.toString());
        MapsPacket last = null;
        // Each pass: after 19 ticks the packet is unchanged and the 20th brings a new one; with
        // last still null, the first pass also shows none arrives before tick 20.
        for(int second = 0; second < 2; second++){
            for(int tick = 0; tick < 19; tick++) Bukkit.getScheduler().tick();
            assertSame(last, ChooserMenu.getMapsPacket());
            Bukkit.getScheduler().tick();
            assertNotSame(last, ChooserMenu.getMapsPacket());
            last = ChooserMenu.getMapsPacket();
        }
    }

    @Test
    void disableLogsItsLine(){
        Bukkit.getPluginManager().disablePlugin(plugin);
        assertEquals("Плагин выключен.", log.get(log.size() - 1));
        Bukkit.getPluginManager().enablePlugin(plugin);
    }

    @Test
    void helpIsForAdminsOnly(){
        String help = "/mlobby reload — перезагрузить config.yml";
        assertEquals(help, say(op("Admin"), "mlobby"));
        // HELP in capitals and no subcommand at all both give the help line.
        assertEquals(help, say(op("Admin"), "mlobby HELP"));
        assertEquals(Lang.getString("cmd.no_permissions"), say(StandInServer.player("Guest"), "mlobby help"));
    }

    @Test
    void reloadRereadsConfigForAdminsOnly() throws IOException{
        Files.write(new File(plugin.getDataFolder(), "config.yml").toPath(), "reloaded: 7\n".getBytes(), StandardOpenOption.APPEND);
        assertEquals(Lang.getString("cmd.no_permissions"), say(StandInServer.player("Guest"), "mlobby reload"));
        // The guest's attempt left the appended key unread; a missing key reads 0.
        assertEquals(0, Main.config.getInt("reloaded"));
        assertEquals("Конфигурация перезагружена.", say(op("Admin"), "mlobby reload"));
        assertEquals(7, Main.config.getInt("reloaded"));
    }

    @Test
    void unknownSubcommand(){
        assertEquals("Неизвестная команда. Список: /mlobby help", say(StandInServer.player("Guest"), "mlobby foo"));
    }

    @Test
    void playerSubcommandsRefuseTheConsole(){
        // This console holds every permission, so the only_players line, its sole reply, comes
        // from the sender not being a player, even when spawn is given an argument.
        for(String command : new String[]{"bw", "sw", "bb", "stats", "lobbies", "spawn 0", "kill"})
            assertEquals(Collections.singletonList(Lang.getString("cmd.only_players")), console("mlobby " + command), command);
    }
}
