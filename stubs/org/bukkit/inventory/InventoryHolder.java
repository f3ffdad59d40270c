// Stand-in for Bukkit's InventoryHolder: whatever an inventory was made for.
package org.bukkit.inventory;

public interface InventoryHolder{
}
