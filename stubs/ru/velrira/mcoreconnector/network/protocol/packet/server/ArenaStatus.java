// Stand-in for the core's arena status: its game modes, in the order that saved villagers index.
package ru.velrira.mcoreconnector.network.protocol.packet.server;

public class ArenaStatus{
    public enum Type{
        BW, SW, BB
    }
}
