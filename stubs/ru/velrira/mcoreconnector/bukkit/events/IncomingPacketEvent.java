// Stand-in for the core connector's event: a packet that came from the core.
package ru.velrira.mcoreconnector.bukkit.events;

import org.bukkit.event.Event;

public class IncomingPacketEvent extends Event{
    private final Object packet;

    public IncomingPacketEvent(Object packet){ this.packet = packet; }
    public Object getPacket(){ return packet; }
}
