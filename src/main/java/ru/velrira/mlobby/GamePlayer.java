/*
 * Keeps per-player minigame statistics in a static map keyed by name. load builds or reuses the
 * entry for a name and fills its BB, SW and BW stats from the bb_stats, sw_stats and bw_stats
 * tables. get then looks that entry up by a Player's name, so it returns null for anyone load has
 * not been run for.
 */
package ru.velrira.mlobby;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class GamePlayer{
    public GamePlayer(String name){
        this.name = name;
    }

    /**
     * Each query callback writes into gp, which is the same object put into the map at the end.
     * Whenever the callbacks run, their values land on the stored entry. A table with no row for
     * the player leaves that mode's counters at zero.
     */
    public static void load(String player){
        GamePlayer gp = players.getOrDefault(player, new GamePlayer(player));

        Main.sql.executeQuery("SELECT * FROM bb_stats WHERE player=?", (rs)->{
            if(!rs.next()) return;

            gp.bbStats.lastPlayed = rs.getLong("last_game");
            gp.bbStats.wins = rs.getInt("wins");
            gp.bbStats.played = rs.getInt("played");
        }, player);

        Main.sql.executeQuery("SELECT * FROM sw_stats WHERE player=?", (rs)->{
            if(!rs.next()) return;

            gp.swStats.lastPlayed = rs.getLong("last_game");
            gp.swStats.kills = rs.getInt("kills");
            gp.swStats.wins = rs.getInt("wins");
            gp.swStats.defeats = rs.getInt("defeats");
            gp.swStats.played = rs.getInt("played");
        }, player);

        Main.sql.executeQuery("SELECT * FROM bw_stats WHERE player=?", (rs)->{
            if(!rs.next()) return;

            gp.bwStats.lastPlayed = rs.getLong("last_game");
            gp.bwStats.kills = rs.getInt("kills");
            gp.bwStats.deaths = rs.getInt("deaths");
            gp.bwStats.wins = rs.getInt("wins");
            gp.bwStats.defeats = rs.getInt("defeats");
            gp.bwStats.played = rs.getInt("played");
            gp.bwStats.beds = rs.getInt("beds");
        }, player);


        players.put(player, gp);
    }

    public static GamePlayer get(Player player){
        return players.get(player.getName());
    }

    public String getName(){
        return this.name;
    }

    /**
     * Keyed by the exact string passed to load, while get looks up by Player.getName(), so both
     * must spell the name the same way, including case.
     */
    private static HashMap<String, GamePlayer> players = new HashMap<>();

    public BWStats bwStats = new BWStats();
    public SWStats swStats = new SWStats();
    public BBStats bbStats = new BBStats();

    private String name;



    public static class BWStats{
        public long lastPlayed;

        public int kills;
        public int deaths;

        public int wins;
        public int defeats;

        public int played;
        public int beds;
    }

    public static class SWStats{
        public long lastPlayed;

        public int kills;
        public int wins;
        public int defeats;

        public int played;
    }

    public static class BBStats{
        public long lastPlayed;

        public int wins;
        public int played;
    }
}
