// Stand-in for the core's player action: sends a player to a server or into an arena.
package ru.velrira.mcoreconnector.network.protocol.packet.proxy;

public class PlayerAction{
    private final String player, target;
    private final Type type;

    public PlayerAction(String player, String target, Type type){
        this.player = player;
        this.target = target;
        this.type = type;
    }

    public String toString(){ return type + " " + player + " -> " + target; }

    public enum Type{
        JOINSERVER, JOINARENA
    }
}
