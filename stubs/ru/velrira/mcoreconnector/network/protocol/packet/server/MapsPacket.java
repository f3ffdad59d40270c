// Stand-in for the core's maps packet: sent empty as a request, answered with the lobbies and each mode's maps.
package ru.velrira.mcoreconnector.network.protocol.packet.server;

import java.util.*;

public class MapsPacket{
    public final List<Lobby> lobbies = new ArrayList<>();
    private final java.util.Map<ArenaStatus.Type, Mode> modes = new EnumMap<>(ArenaStatus.Type.class);

    public List<Lobby> getLobbies(){ return lobbies; }
    public java.util.Map<ArenaStatus.Type, Mode> getModes(){ return modes; }

    public static class Lobby{
        private final String server;
        private final int online;

        public Lobby(String server, int online){
            this.server = server;
            this.online = online;
        }

        public String getServer(){ return server; }
        public int getOnline(){ return online; }
    }

    /** A mode's online and servers are summed from its maps. */
    public static class Mode{
        private final java.util.Map<String, Map> maps = new LinkedHashMap<>();

        public java.util.Map<String, Map> getMaps(){ return maps; }
        public int getOnline(){ return maps.values().stream().mapToInt(Map::getCur).sum(); }
        public int getServers(){ return maps.values().stream().mapToInt(Map::getServers).sum(); }
    }

    public static class Map{
        private final String server, map;
        private final int cur, max, servers;

        public Map(String server, String map, int cur, int max, int servers){
            this.server = server;
            this.map = map;
            this.cur = cur;
            this.max = max;
            this.servers = servers;
        }

        public String getServer(){ return server; }
        public String getMap(){ return map; }
        public int getCur(){ return cur; }
        public int getMax(){ return max; }
        public int getServers(){ return servers; }
    }
}
