// Stand-in for mgui's holder of a menu's inventory.
package ru.velrira.mgui.internal;

import org.bukkit.inventory.InventoryHolder;

import ru.velrira.mgui.api.CustomIconMenu;

public class GuiHolder implements InventoryHolder{
    private final CustomIconMenu menu;

    public GuiHolder(CustomIconMenu menu){ this.menu = menu; }
    public CustomIconMenu getMenu(){ return menu; }
}
