/*
 * Shows a display-only 3-row menu with one item for each of three games' statistics of the viewing
 * player. The constructor resolves the player's GamePlayer once, and then fillPage places the
 * three items at slots 10, 13 and 16. Each builder formats the matching stats object's counters
 * into lore lines through Lang patterns. The values are copied into the items when fillPage runs,
 * so the menu shows the numbers as they were when it was built.
 */
package ru.velrira.mlobby.gui.stats;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.velrira.mgui.api.CustomIconMenu;
import ru.velrira.mgui.internal.Icon;
import ru.velrira.mlobby.GamePlayer;
import ru.velrira.mlobby.Lang;

public class StatsMenu extends CustomIconMenu {
    /**
     * Set in the constructor before fillPage runs, because every builder reads its stats fields.
     */
    private GamePlayer player;

    public StatsMenu(Player player) {
        super(Lang.getString("game.gui.stats.title"), 3);
        this.player = GamePlayer.get(player);
        fillPage();
    }

    public void fillPage() {
        // A null action makes these icons display-only; slots 10, 13 and 16 are the left, centre
        // and right of the middle row.
        setIcon(10, new Icon(statsBW(), null, false));
        setIcon(13, new Icon(statsBB(), null, false));
        setIcon(16, new Icon(statSW(), null, false));
    }

    public ItemStack statsBW() {
        ItemStack is = new ItemStack(Material.BED);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(ChatColor.RESET + Lang.getString("game.gui.stats.bw"));
        // Double-brace initialisation creates an anonymous ArrayList subclass whose initializer
        // adds the lines in tooltip order, reading player from the enclosing menu.
        im.setLore(new ArrayList<String>() {{
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.bw.kills"), player.bwStats.kills));
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.bw.deaths"), player.bwStats.deaths));
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.bw.wins"), player.bwStats.wins));
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.bw.defeats"), player.bwStats.defeats));
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.bw.played"), player.bwStats.played));
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.bw.beds"), player.bwStats.beds));
        }});
        // Hides the item's attribute section so only the stat lines appear in the tooltip.
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        is.setItemMeta(im);
        return is;
    }

    public ItemStack statsBB() {
        // A wooden axe carries attribute modifiers, which the HIDE_ATTRIBUTES flag below keeps out
        // of the tooltip.
        ItemStack is = new ItemStack(Material.WOOD_AXE);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(ChatColor.RESET + Lang.getString("game.gui.stats.bb"));
        im.setLore(new ArrayList<String>() {{
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.bb.wins"), player.bbStats.wins));
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.bb.played"), player.bbStats.played));
        }});
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        is.setItemMeta(im);
        return is;
    }

    public ItemStack statSW() {
        ItemStack is = new ItemStack(Material.ENDER_PEARL);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(ChatColor.RESET + Lang.getString("game.gui.stats.sw"));
        im.setLore(new ArrayList<String>() {{
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.sw.kills"), player.swStats.kills));
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.sw.wins"), player.swStats.wins));
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.sw.defeats"), player.swStats.defeats));
            add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.stats.sw.played"), player.swStats.played));
        }});
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        is.setItemMeta(im);
        return is;
    }
}
