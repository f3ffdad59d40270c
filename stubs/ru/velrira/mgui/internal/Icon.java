// Stand-in for mgui's icon: an item and the action that a click on it runs.
package ru.velrira.mgui.internal;

import org.bukkit.inventory.ItemStack;

import ru.velrira.mgui.internal.actions.Action;

public class Icon{
    private final ItemStack item;
    private final Action action;

    /** The flag's use isn't known from the plugin, which always passes false; it is ignored. */
    public Icon(ItemStack item, Action action, boolean flag){
        this.item = item;
        this.action = action;
    }

    public Icon(ItemStack item, boolean flag){ this(item, null, flag); }
    public ItemStack getItem(){ return item; }
    public Action getAction(){ return action; }
}
