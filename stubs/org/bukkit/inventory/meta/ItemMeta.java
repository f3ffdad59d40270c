// Stand-in for Bukkit's ItemMeta: display name, lore and flags.
package org.bukkit.inventory.meta;

import java.util.*;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta{
    private String displayName;
    private List<String> lore;
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public String getDisplayName(){ return displayName; }
    public void setDisplayName(String displayName){ this.displayName = displayName; }
    /**
     * Returns the stored list itself, whereas Bukkit returns a copy.
     */
    public List<String> getLore(){ return lore; }
    public void setLore(List<String> lore){ this.lore = lore; }
    public void addItemFlags(ItemFlag... flags){ this.flags.addAll(Arrays.asList(flags)); }
}
