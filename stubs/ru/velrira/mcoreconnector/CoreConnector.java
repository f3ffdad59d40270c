// Stand-in for the network core's connector: answers maps requests from a YAML file and keeps the player actions sent.
package ru.velrira.mcoreconnector;

import java.io.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

import ru.velrira.mcoreconnector.bukkit.events.IncomingPacketEvent;
import ru.velrira.mcoreconnector.network.protocol.packet.proxy.PlayerAction;
import ru.velrira.mcoreconnector.network.protocol.packet.server.*;

public class CoreConnector{
    private static final CoreConnector instance = new CoreConnector();

    /** The core's state: this server's name, the lobbies' online and each mode's maps. Read on each request. */
    public static File file = new File("stubs/core.yml");

    /** The player actions sent, for a test to read. */
    public final List<PlayerAction> actions = new ArrayList<>();

    public static CoreConnector getInstance(){ return instance; }
    public String getName(){ return (String)read().get("name"); }

    public void sendPacket(Object packet){
        if(packet instanceof MapsPacket){
            Bukkit.getPluginManager().callEvent(new IncomingPacketEvent(answer(read())));
        } else{
            actions.add((PlayerAction)packet);
            System.out.println("[core] " + packet);
        }
    }

    @SuppressWarnings("unchecked")
    private static MapsPacket answer(Map<String, Object> core){
        MapsPacket packet = new MapsPacket();
        ((Map<String, Integer>)core.get("lobbies")).forEach((server, online)->packet.lobbies.add(new MapsPacket.Lobby(server, online)));
        ((Map<String, Map<String, Map<String, Object>>>)core.get("maps")).forEach((type, maps)->{
            MapsPacket.Mode mode = new MapsPacket.Mode();
            maps.forEach((server, map)->mode.getMaps().put(server, new MapsPacket.Map(server, (String)map.get("map"),
                    (Integer)map.get("cur"), (Integer)map.get("max"), (Integer)map.get("servers"))));
            packet.getModes().put(ArenaStatus.Type.valueOf(type), mode);
        });
        return packet;
    }

    private static Map<String, Object> read(){
        try(InputStream in = new FileInputStream(file)){
            return new Yaml().load(in);
        } catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
}
