// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public interface Player extends LivingEntity, CommandSender{
    String getName();

    Location getEyeLocation();

    InventoryView getOpenInventory();

    /**
     * Returns nothing here, unlike Bukkit, whose openInventory returns the opened view.
     */
    void openInventory(Inventory inventory);
}
