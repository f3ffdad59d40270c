// Stand-in for Bukkit's materials: the ones that the plugin's menus show.
package org.bukkit;

public enum Material{
    BARRIER, BED, ENDER_PEARL, MAGMA_CREAM, SLIME_BALL, WOOD_AXE
}
