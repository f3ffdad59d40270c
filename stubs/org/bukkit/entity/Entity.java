// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;

public interface Entity{
    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    void remove();
}
