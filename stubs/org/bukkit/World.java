// Stand-in for a Bukkit world: the entities in it.
package org.bukkit;

import java.util.*;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftVillager;
import org.bukkit.entity.*;

public class World{
    private final List<Entity> entities = new ArrayList<>();

    /**
     * The live list, which callers change directly; the real World returns a copy.
     */
    public List<Entity> getEntities(){ return entities; }

    public Entity spawnEntity(Location location, EntityType type){
        if(type != EntityType.VILLAGER) throw new IllegalArgumentException(type + " can't be spawned here");
        Entity entity = new CraftVillager(location);
        entities.add(entity);
        return entity;
    }

    public <T extends Entity> List<T> getEntitiesByClass(Class<T> type){
        List<T> found = new ArrayList<>();
        for(Entity entity : entities) if(type.isInstance(entity)) found.add(type.cast(entity));
        return found;
    }
}
