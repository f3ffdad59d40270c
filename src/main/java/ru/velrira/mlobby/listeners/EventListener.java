/*
 * Keeps lobby players from dropping or picking up items and ties registered villagers to the
 * chooser menus. Villagers listed under vils.<uuid> in Main.data open a ChooserMenu of their
 * stored type and take no damage. Incoming MapsPacket updates replace ChooserMenu's shared data
 * and rebuild any open game-mode chooser.
 */
package ru.velrira.mlobby.listeners;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.InventoryHolder;

import ru.velrira.mcoreconnector.bukkit.events.IncomingPacketEvent;
import ru.velrira.mcoreconnector.network.protocol.packet.server.ArenaStatus;
import ru.velrira.mcoreconnector.network.protocol.packet.server.MapsPacket;
import ru.velrira.mgui.internal.GuiHolder;
import ru.velrira.mlobby.GamePlayer;
import ru.velrira.mlobby.Main;
import ru.velrira.mlobby.gui.chooser.ChooserMenu;

public class EventListener implements Listener {
    @EventHandler
    public void PlayerJoinEvent(PlayerJoinEvent event) {
        Player pl = event.getPlayer();
        GamePlayer.load(pl.getName());
    }

    @EventHandler
    public void PlayerDropItemEvent(PlayerDropItemEvent event) {
        event.setCancelled(true);
    }

    @EventHandler
    public void PlayerPickupItemEvent(PlayerPickupItemEvent event) {
        event.setCancelled(true);
    }

    /**
     * Runs at MONITOR so other handlers decide first, and an interaction they cancelled is
     * ignored.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void PlayerInteractEntityEvent(PlayerInteractEntityEvent event) {
        if (event.isCancelled())
            return;

        if (event.getRightClicked().getType() == EntityType.VILLAGER) {
            UUID uuid = event.getRightClicked().getUniqueId();
            if (Main.data.contains("vils." + uuid.toString())) {
                // The stored .type integer is used as an index into ArenaStatus.Type.values(), so
                // it must be below the number of constants; a missing key reads as 0 through
                // getInt's default and picks the first type.
                new ChooserMenu(event.getPlayer(), ArenaStatus.Type.values()[Main.data.getInt("vils." + uuid.toString() + ".type")]).open(event.getPlayer());
                // Cancelling stops the villager's own trading screen from opening over the menu.
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void IncomingPacketEvent(IncomingPacketEvent event) {
        if (event.getPacket() instanceof MapsPacket) {
            MapsPacket mapsPacket = (MapsPacket) event.getPacket();
            ChooserMenu.setMaps(mapsPacket);
            for (Player pl : Bukkit.getOnlinePlayers()) {
                InventoryHolder holder = pl.getOpenInventory().getTopInventory().getHolder();
                // Only game-mode choosers are rebuilt, while an open lobby chooser (null type)
                // keeps its old icons; the rebuild goes through the scheduler so it runs on the
                // main server thread on a later tick.
                if (holder instanceof GuiHolder && ((GuiHolder) holder).getMenu() instanceof ChooserMenu && ((ChooserMenu) ((GuiHolder) holder).getMenu()).getType() != null)
                    Bukkit.getScheduler().runTask(Main.plugin, () -> new ChooserMenu(pl, ((ChooserMenu) ((GuiHolder) holder).getMenu()).getType()).open(pl));
            }
        }
    }

    @EventHandler
    public void EntityDamageEvent(EntityDamageEvent event) {
        // Any entity registered as a chooser villager is made immune to every damage cause.
        if (Main.data.contains("vils." + event.getEntity().getUniqueId().toString()))
            event.setCancelled(true);
    }
}
