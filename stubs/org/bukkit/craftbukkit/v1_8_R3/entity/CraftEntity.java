// Stand-in for CraftBukkit's entity: a Bukkit entity in the world with the server's own entity as its handle.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.entity.*;

public abstract class CraftEntity implements Entity{
    private final UUID uniqueId = UUID.randomUUID();
    private final net.minecraft.server.v1_8_R3.Entity handle = new net.minecraft.server.v1_8_R3.Entity();
    private final EntityType type;
    private Location location;

    protected CraftEntity(EntityType type, Location location){
        this.type = type;
        this.location = location.clone();
    }

    public net.minecraft.server.v1_8_R3.Entity getHandle(){ return handle; }
    public UUID getUniqueId(){ return uniqueId; }
    public EntityType getType(){ return type; }
    public Location getLocation(){ return location.clone(); }
    public void teleport(Location location){ this.location = location.clone(); }
    public World getWorld(){ return location.getWorld(); }
    /**
     * Leaves the world at once; a real server only marks the entity dead and drops it later.
     */
    public void remove(){ getWorld().getEntities().remove(this); }
}
