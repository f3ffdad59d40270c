/*
 * Drives the plugin's menu commands through StandInServer and checks the text of chosen menu
 * slots, so most tests first call core to set the lobbies and maps the plugin knows. A command
 * opens a chooser, slot reads one of its items with colour resets stripped, and
 * StandInServer.click sends clicks whose PlayerActions collect in CoreConnector's actions list.
 * One test reads stats from MariaDB tables, and the last reads the mode placeholders through
 * HologramsAPI.fill. All tests share one server and plugin, so state left by one test is reset by
 * the next one's core call.
 */
package ru.velrira.mlobby;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.sql.*;
import java.util.List;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

import ru.velrira.mcoreconnector.CoreConnector;
import ru.velrira.mcoreconnector.network.protocol.packet.proxy.PlayerAction;
import ru.velrira.mlobby.gui.chooser.ChooserMenu;
import server.StandInServer;

class MenuTest extends ServerTest{
    /**
     * Expected item for bw-1 of BW (map A, 2 of 8 players, 1 server); the rebuild test also checks
     * it is still shown before the tick.
     */
    static final String BW1 = "SLIME_BALL Сервер bw-1 [, Карта: A, Игроков: 2/8, , Серверов: 1]";

    @Test
    void arenaChooserShowsFastJoinAndMapsOrABarrier() throws IOException{
        core(BW);
        CraftPlayer player = StandInServer.player("Chooser");
        Bukkit.dispatchCommand(player, "mlobby bw");
        assertEquals("BedWars: выбор арены", menu(player).getTitle());
        assertEquals(54, menu(player).getSize());
        // The fast-join item sums over BW's maps: 1 + 2 = 3 servers and 2 + 4 = 6 players.
        assertEquals("ENDER_PEARL Быстрая игра [, Серверов: 3, Играют: 6]", slot(player, 13));
        // bw-1 sits at 10 and bw-2 at 11, in the order BW lists them.
        assertEquals(BW1, slot(player, 10));
        assertEquals("SLIME_BALL Сервер bw-2 [, Карта: B, Игроков: 4/8, , Серверов: 2]", slot(player, 11));
        // BW gives the core no SW entry, so the SW chooser shows only the error barrier and no map
        // slots.
        Bukkit.dispatchCommand(player, "mlobby sw");
        assertEquals("BARRIER Ошибка! Сообщите администратору.", slot(player, 13));
        assertNull(slot(player, 10));
    }

    @Test
    void lobbyChooserNumbersLobbiesAndMarksThisOne() throws IOException{
        core(BW);
        CraftPlayer player = StandInServer.player("Lobbies");
        Bukkit.dispatchCommand(player, "mlobby lobbies");
        assertEquals(27, menu(player).getSize());
        // lobby-1 is this server's own name in the core file, so it gets MAGMA_CREAM while lobby-2
        // gets SLIME_BALL; lobbies are numbered from 1 in listed order.
        assertEquals("MAGMA_CREAM Лобби #1 [, Онлайн: 3]", slot(player, 10));
        assertEquals("SLIME_BALL Лобби #2 [, Онлайн: 5]", slot(player, 11));
        // Fifteen lobbies: lobby-1 with 3 online, lobby-2 to lobby-15 with 0.
        String lobbies = "lobby-1: 3";
        for(int i = 2; i <= 15; i++) lobbies += ", lobby-" + i + ": 0";
        core(lobbies, BW);
        // The command is run again to open a menu built from the new list.
        Bukkit.dispatchCommand(player, "mlobby lobbies");
        // #14 lands on 25, not on 23 as a straight run from 10 would give, so two slots in between
        // are passed over; where #15 goes is not checked.
        assertEquals("SLIME_BALL Лобби #14 [, Онлайн: 0]", slot(player, 25));
    }

    @Test
    void clicksSendActionsToTheCoreOncePerSecond() throws IOException{
        core(BW);
        // The action list lives for the whole run, so it is emptied before these clicks.
        List<PlayerAction> sent = CoreConnector.getInstance().actions;
        sent.clear();
        CraftPlayer player = StandInServer.player("Clicker");
        Bukkit.dispatchCommand(player, "mlobby bw");
        // No tick passes between clicks: the second click on bw-2 adds nothing, while the
        // fast-join click right after it still sends JOINARENA with the mode BW.
        for(int slot : new int[]{11, 11, 13}) StandInServer.click(player, slot);
        Bukkit.dispatchCommand(player, "mlobby lobbies");
        // Clicking lobby #1, this server, sends nothing; lobby #2 sends JOINSERVER.
        for(int slot : new int[]{10, 11}) StandInServer.click(player, slot);
        assertEquals("[JOINARENA Clicker -> bw-2, JOINARENA Clicker -> BW, JOINSERVER Clicker -> lobby-2]", sent.toString());
    }

    @Test
    void statsShowTheRowsReadOnJoin() throws SQLException{
        // Needs a MariaDB database holding the three stats tables; REPLACE lets the test run again
        // over rows an earlier run left.
        try(Connection db = DriverManager.getConnection("jdbc:mariadb://localhost:3306/mlobby", "mlobby", "mlobby");
            Statement statement = db.createStatement()){
            // From the third value on, each row appears in its menu item in column order: BW 2 to
            // 7, SW 8 to 11, BB 12 and 13; the second value is not shown.
            statement.executeUpdate("REPLACE INTO bw_stats VALUES ('Stats', 1, 2, 3, 4, 5, 6, 7)");
            statement.executeUpdate("REPLACE INTO sw_stats VALUES ('Stats', 1, 8, 9, 10, 11)");
            statement.executeUpdate("REPLACE INTO bb_stats VALUES ('Stats', 1, 12, 13)");
        }
        // Both players are created after the rows are written; Newcomer has no rows at all.
        CraftPlayer player = StandInServer.player("Stats"), newcomer = StandInServer.player("Newcomer");
        Bukkit.dispatchCommand(player, "mlobby stats");
        assertEquals("Статистика", menu(player).getTitle());
        assertEquals("BED BedWars [Убийств: 2, Смертей: 3, Побед: 4, Поражений: 5, Сыграно игр: 6, Сломано кроватей: 7]", slot(player, 10));
        assertEquals("WOOD_AXE BuildBattle [Побед: 12, Сыграно игр: 13]", slot(player, 13));
        assertEquals("ENDER_PEARL SkyWars [Убийств: 8, Побед: 9, Поражений: 10, Сыграно игр: 11]", slot(player, 16));
        Bukkit.dispatchCommand(newcomer, "mlobby stats");
        // Without rows the counts show as 0.
        assertEquals("WOOD_AXE BuildBattle [Побед: 0, Сыграно игр: 0]", slot(newcomer, 13));
    }

    @Test
    void newMapsRebuildOpenArenaChoosersOnTheNextTick() throws IOException{
        core(BW);
        CraftPlayer arena = StandInServer.player("Arena"), lobby = StandInServer.player("Lobby");
        Bukkit.dispatchCommand(arena, "mlobby bw");
        Bukkit.dispatchCommand(lobby, "mlobby lobbies");
        Inventory lobbyMenu = menu(lobby);
        // Only maps are passed, so the lobbies stay lobby-1 and lobby-2 while bw-9 replaces both
        // BW maps.
        core("BW: {bw-9: {map: C, cur: 1, max: 4, servers: 1}}");
        // The open chooser keeps the old maps until a scheduler tick.
        assertEquals(BW1, slot(arena, 10));
        Bukkit.getScheduler().tick();
        assertEquals("SLIME_BALL Сервер bw-9 [, Карта: C, Игроков: 1/4, , Серверов: 1]", slot(arena, 10));
        // The lobby chooser is left alone: the same Inventory object stays open.
        assertSame(lobbyMenu, menu(lobby));
    }

    @Test
    void placeholdersShowEachModesOnline() throws IOException{
        // With no maps known, each mode placeholder reads ~~~.
        ChooserMenu.setMaps(null);
        assertEquals("~~~", HologramsAPI.fill("{core:bwOnline}"));
        core(BW + ", SW: {sw-1: {map: D, cur: 5, max: 9, servers: 1}}, BB: {}");
        // BW sums 2 + 4 = 6, SW's one map has 5, and an empty BB gives 0.
        assertEquals("6 5 0", HologramsAPI.fill("{core:bwOnline} {core:swOnline} {core:bbOnline}"));
    }
}
