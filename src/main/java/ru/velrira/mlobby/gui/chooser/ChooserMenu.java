/*
 * Builds the chest menus that players use to pick a lobby or a game server. Every icon comes from
 * the shared MapsPacket stored through setMaps. The constructor picks the title key and size from
 * the type: null gives a 3-row lobby list, and any other type gives a 6-row game list. It then
 * calls fillPage, which lays icons on a fixed slot grid and attaches click actions that send
 * PlayerAction packets through CoreConnector. The icons show the packet as it was when fillPage
 * last ran, so a new menu must be built to show fresh data.
 */
package ru.velrira.mlobby.gui.chooser;

import com.google.common.collect.Lists;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.velrira.mcoreconnector.CoreConnector;
import ru.velrira.mcoreconnector.network.protocol.packet.proxy.PlayerAction;
import ru.velrira.mcoreconnector.network.protocol.packet.server.ArenaStatus;
import ru.velrira.mcoreconnector.network.protocol.packet.server.MapsPacket;
import ru.velrira.mgui.api.CustomIconMenu;
import ru.velrira.mgui.internal.Icon;
import ru.velrira.mgui.internal.actions.Action;
import ru.velrira.mlobby.Lang;

public class ChooserMenu extends CustomIconMenu {
    private Player player;
    /**
     * Null selects the lobby list; otherwise it picks which MapsPacket.Mode is shown and is sent
     * as the target of the fast-join action.
     */
    private ArenaStatus.Type type;

    /**
     * Shared by all menus and null until setMaps is first called; a menu built before then is empty.
     */
    private static MapsPacket mapsPacket;

    public ChooserMenu(Player player, ArenaStatus.Type type) {
        // The title key is game.gui.chooser.<lower-cased enum name>.title, or
        // game.gui.chooser.lobby.title for null; the game grid reaches slot 43, which fits only in
        // the 6-row (54-slot) form.
        super(Lang.getString("game.gui.chooser." + (type == null ? "lobby" : type.name().toLowerCase()) + ".title"), type == null ? 3 : 6);
        this.player = player;
        this.type = type;
        fillPage();
    }

    /**
     * Only replaces the shared reference, so menus already open keep their old icons until they
     * are rebuilt, as EventListener does for open game-mode menus.
     */
    public static void setMaps(MapsPacket mapsPacket) {
        ChooserMenu.mapsPacket = mapsPacket;
    }

    public static MapsPacket getMapsPacket() {
        return mapsPacket;
    }

    public ArenaStatus.Type getType() {
        return type;
    }

    public void fillPage() {
        int line, column;
        // Without a packet the menu stays blank instead of failing.
        if (mapsPacket == null)
            return;
        if (type == null) {
            Iterator<MapsPacket.Lobby> lobbies = mapsPacket.getLobbies().iterator();
            for (line = 0; line < 2; line++)
                for (column = 0; column < 7; column++) {
                    // Grid of 2 rows by 7 columns, as many as the 27 slots hold: row 0 is slots
                    // 10–16, row 1 is 19–25 (line 1, column 2 gives 10 + 2 + 9 = 21).
                    int slot = 10 + column + line * 9;
                    // Lobbies past the 14th are never shown; running out of lobbies ends the whole
                    // fill early.
                    if (!lobbies.hasNext())
                        return;
                    MapsPacket.Lobby lobby = lobbies.next();
                    setIcon(slot, new Icon(lobbyItem(lobby), new Action(1000L) {
                        @Override
                        public void run(Player pl) {
                            // Clicking the lobby the player is already on does nothing; any other
                            // lobby sends a server-switch request for that player.
                            if (!lobby.getServer().equals(CoreConnector.getInstance().getName()))
                                CoreConnector.getInstance().sendPacket(new PlayerAction(pl.getName(), lobby.getServer(), PlayerAction.Type.JOINSERVER));
                        }
                    }, false));
                }
        } else {
            // A type missing from the packet's modes shows only an error icon at slot 13 with no
            // click action.
            MapsPacket.Mode mode = mapsPacket.getModes().get(type);
            if (mode != null) {
                // The fast-join icon sends the type name instead of a server name, asking to join
                // any arena of this type.
                setIcon(13, new Icon(fastJoinItem(mode), new Action(1000L) {
                    @Override
                    public void run(Player pl) {
                        CoreConnector.getInstance().sendPacket(new PlayerAction(pl.getName(), type.name(), PlayerAction.Type.JOINARENA));
                    }
                }, false));
                Iterator<MapsPacket.Map> maps = mode.getMaps().values().iterator();
                for (line = 0; line < 4; line++)
                    for (column = 0; column < 7; column++) {
                        int slot = 10 + column + line * 9;
                        // Slots 12–14 and 21–23 are skipped to leave a 3-by-2 block around and
                        // below the fast-join icon, so the grid holds 28 - 6 = 22 maps; for
                        // example the first two maps land in slots 10 and 11 and the third in 15.
                        if ((slot == 12 || slot == 13 || slot == 14) || (slot == 21 || slot == 22 || slot == 23))
                            continue;
                        // Maps beyond the 22nd are dropped, and placement follows the iteration
                        // order of the mode's map collection.
                        if (!maps.hasNext())
                            return;
                        MapsPacket.Map map = maps.next();
                        setIcon(slot, new Icon(mapItem(map), new Action(1000L) {
                            @Override
                            public void run(Player pl) {
                                CoreConnector.getInstance().sendPacket(new PlayerAction(pl.getName(), map.getServer(), PlayerAction.Type.JOINARENA));
                            }
                        }, false));
                    }
            } else
                setIcon(13, new Icon(errorItem(), false));
        }
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack errorItem() {
        ItemStack is = new ItemStack(Material.BARRIER);
        ItemMeta im = is.getItemMeta();
        // Uses fixed display text instead of a Lang key; like every name and lore line here, it
        // starts with ChatColor.RESET so the text begins from plain formatting.
        im.setDisplayName(ChatColor.RESET + "Ошибка! Сообщите администратору.");
        is.setItemMeta(im);
        return is;
    }

    public ItemStack fastJoinItem(MapsPacket.Mode mode) {
        ItemStack is = new ItemStack(Material.ENDER_PEARL);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(ChatColor.RESET + Lang.getString("game.gui.chooser.fastjoin"));
        ArrayList<String> lore = Lists.newArrayList();
        // The empty first lore line separates the counters from the item name.
        lore.add("");
        lore.add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.chooser.total.servers"), mode.getServers()));
        lore.add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.chooser.total.online"), mode.getOnline()));
        im.setLore(lore);
        is.setItemMeta(im);
        return is;
    }

    public ItemStack mapItem(MapsPacket.Map map) {
        ItemStack is = new ItemStack(Material.SLIME_BALL);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.chooser.local.server"), map.getServer()));
        ArrayList<String> lore = Lists.newArrayList();
        lore.add("");
        lore.add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.chooser.local.map"), map.getMap()));
        // This pattern gets two arguments, {0} for current and {1} for maximum players.
        lore.add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.chooser.local.online"), map.getCur(), map.getMax()));
        lore.add("");
        lore.add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.chooser.local.servers"), map.getServers()));
        im.setLore(lore);
        is.setItemMeta(im);
        return is;
    }

    public ItemStack lobbyItem(MapsPacket.Lobby lobby) {
        // Magma cream marks the lobby the viewer is on now; every other lobby uses a slime ball.
        ItemStack is = new ItemStack(lobby.getServer().equals(CoreConnector.getInstance().getName()) ? Material.MAGMA_CREAM : Material.SLIME_BALL);
        ItemMeta im = is.getItemMeta();
        // The number is the 1-based position of the first equal entry in the static packet's lobby
        // list, so the third lobby shows 3; a lobby not found there would show 0.
        im.setDisplayName(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.chooser.lobby.server"), mapsPacket.lobbies.indexOf(lobby) + 1));
        ArrayList<String> lore = Lists.newArrayList();
        lore.add("");
        lore.add(ChatColor.RESET + MessageFormat.format(Lang.getString("game.gui.chooser.lobby.online"), lobby.getOnline()));
        im.setLore(lore);
        is.setItemMeta(im);
        return is;
    }
}
