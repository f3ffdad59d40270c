// Stand-in for CraftBukkit's player: an online player whose chat lines and menus are printed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

public class CraftPlayer extends CraftEntity implements Player{
    private final String name;
    private final List<String> messages = new ArrayList<>();
    private boolean op;
    private InventoryView view = new InventoryView(new Inventory(null, 0, "container.crafting"));
    private String shown;

    public CraftPlayer(String name, Location location){
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public String getName(){ return name; }
    public void setOp(boolean op){ this.op = op; }

    /** Operators have every permission, others none. */
    public boolean hasPermission(String permission){ return op; }
    public List<String> getMessages(){ return messages; }

    public void sendMessage(String message){
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public Location getEyeLocation(){ return getLocation().add(0, 1.62, 0); }
    public InventoryView getOpenInventory(){ return view; }

    /** Prints the menu unless it shows just what the player saw last. */
    public void openInventory(Inventory inventory){
        // The earlier menu is replaced without any close event, unlike on a real server.
        view = new InventoryView(inventory);
        StringBuilder text = new StringBuilder("[" + name + "] menu \"" + inventory.getTitle() + "\", " + inventory.getSize() + " slots");
        for(int slot = 0; slot < inventory.getSize(); slot++){
            ItemStack item = inventory.getItem(slot);
            if(item != null) text.append("\n  ").append(slot).append(": ").append(item);
        }
        String seen = text.toString().replaceAll("\u00a7.", "");
        if(!seen.equals(shown)) System.out.println(shown = seen);
    }
}
