// Stand-in for Bukkit's entity types: the ones that the lobby has.
package org.bukkit.entity;

public enum EntityType{
    PLAYER, VILLAGER
}
