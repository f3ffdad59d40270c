// Stand-in for CraftBukkit's villager.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.*;

public class CraftVillager extends CraftEntity implements Villager{
    /**
     * Built from a location here, unlike CraftBukkit, whose constructor wraps the server and its
     * entity.
     */
    public CraftVillager(Location location){ super(EntityType.VILLAGER, location); }
}
