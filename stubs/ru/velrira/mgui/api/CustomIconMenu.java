// Stand-in for mgui's menu: icons in slots, opened as an inventory held by a GuiHolder.
package ru.velrira.mgui.api;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import ru.velrira.mgui.internal.*;

public class CustomIconMenu{
    private final String title;
    private final int rows;
    private final Map<Integer, Icon> icons = new HashMap<>();

    public CustomIconMenu(String title, int rows){
        this.title = title;
        this.rows = rows;
    }

    public void setIcon(int slot, Icon icon){ icons.put(slot, icon); }

    public void open(Player player){
        Inventory inventory = new Inventory(new GuiHolder(this), rows * 9, title);
        icons.forEach((slot, icon)->inventory.setItem(slot, icon.getItem()));
        player.openInventory(inventory);
    }

    /** A click moves nothing; it runs the icon's action, if it has one. */
    public void click(Player player, int slot){
        Icon icon = icons.get(slot);
        if(icon != null && icon.getAction() != null) icon.getAction().click(player);
    }
}
