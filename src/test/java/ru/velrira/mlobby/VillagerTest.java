/*
 * Tests the lobby villagers: /mlobby spawn places one at the admin's spot and records its type in
 * data.yml, /mlobby kill removes what MLobbyCommand.getTarget picks along the admin's look, right
 * clicks on a recorded villager open the chooser for its type, and recorded villagers are shielded
 * from damage. Villagers come either from the spawn command, recorded, or from spawnAt straight
 * into the world, unrecorded, and the tests compare how the plugin treats each. The last test
 * checks that drops and pickups are cancelled for an ordinary player.
 */
package ru.velrira.mlobby;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.*;
import org.junit.jupiter.api.Test;

import ru.velrira.mgui.internal.GuiHolder;
import ru.velrira.mlobby.gui.chooser.ChooserMenu;
import server.StandInServer;

class VillagerTest extends ServerTest{
    /**
     * type is appended as is, so callers pass " 2" or ""; the last villager in the world is
     * returned, the newest since spawnEntity appends, or an older one when the command spawned
     * none.
     */
    static Villager spawn(CraftPlayer admin, String type){
        Bukkit.dispatchCommand(admin, "mlobby spawn" + type);
        List<Villager> villagers = Bukkit.getWorld().getEntitiesByClass(Villager.class);
        return villagers.get(villagers.size() - 1);
    }

    @Test
    void spawnPlacesAVillagerWithoutAiAndSavesItsType(){
        CraftPlayer admin = op("Spawner");
        Villager before = spawn(admin, " 2");
        // Without a type the admin is asked for one.
        assertEquals("Укажи тип арены.", say(admin, "mlobby spawn"));
        assertEquals(Lang.getString("cmd.no_permissions"), say(StandInServer.player("Guest"), "mlobby spawn 1"));
        // An empty type spawns nothing, so the last villager is still the one from before.
        assertSame(before, spawn(admin, ""));
        assertEquals(0, before.getLocation().distanceSquared(admin.getLocation()));
        // The handle's tag stays null until data is loaded into it, so this also proves spawn
        // loaded a compound holding NoAI 1.
        assertEquals(1, ((CraftEntity)before).getHandle().getNBTTag().getInt("NoAI"));
        FileConfiguration data = FileConfiguration.load(new File(plugin.getDataFolder(), "data.yml"));
        // The type is kept under vils.<uuid>.type.
        assertEquals(2, data.getInt("vils." + before.getUniqueId() + ".type"));
    }

    @Test
    void killRemovesTheNearestLivingEntityInAim(){
        CraftPlayer admin = op("Killer");
        // Yaw 0 looks toward +z, and x 100 keeps the villagers other tests leave around x 0 out of
        // the way.
        admin.teleport(new Location(Bukkit.getWorld(), 100, 64, 0, 0, 0));
        // All at y 64: far and near lie on the look line at z 6 and 3, aside is 3 blocks off it,
        // behind is at z -3.
        Villager far = spawnAt(100, 6), near = spawnAt(100, 3), aside = spawnAt(103, 3), behind = spawnAt(100, -3);
        assertSame(near, MLobbyCommand.getTarget(admin));
        Bukkit.dispatchCommand(admin, "mlobby kill");
        // With near gone, far is the nearest left in aim.
        assertSame(far, MLobbyCommand.getTarget(admin));
        Bukkit.dispatchCommand(admin, "mlobby kill");
        // A third kill still leaves aside and behind in the world.
        Bukkit.dispatchCommand(admin, "mlobby kill");
        List<Entity> left = Bukkit.getWorld().getEntities();
        assertTrue(!left.contains(near) && !left.contains(far) && left.contains(aside) && left.contains(behind));
    }

    static Villager spawnAt(double x, double z){
        // The cast holds because villagers are the only type spawnEntity accepts.
        return (Villager)Bukkit.getWorld().spawnEntity(new Location(Bukkit.getWorld(), x, 64, z, 0, 0), EntityType.VILLAGER);
    }

    @Test
    void rightClickOnARegisteredVillagerOpensItsChooser() throws Exception{
        core(BW);
        CraftPlayer player = op("Trader"), blocked = StandInServer.player("Blocked");
        Villager registered = spawn(player, " 1");
        // An unrecorded villager: the event stays uncancelled and the default crafting view, whose
        // holder is null, stays open.
        assertFalse(fire(new PlayerInteractEntityEvent(player, spawnAt(0, 0))).isCancelled());
        assertNull(menu(player).getHolder());
        assertTrue(fire(new PlayerInteractEntityEvent(player, registered)).isCancelled());
        // Type 1 opens the SW chooser.
        assertEquals("SW", ((ChooserMenu)((GuiHolder)menu(player).getHolder()).getMenu()).getType().name());
        // A LOWEST handler runs before the plugin's and cancels only for blocked, whose click must
        // then open nothing.
        Bukkit.getPluginManager().registerEvents(new Listener(){
            @EventHandler(priority = EventPriority.LOWEST)
            public void cancel(PlayerInteractEntityEvent event){ event.setCancelled(event.getPlayer() == blocked); }
        }, plugin);
        fire(new PlayerInteractEntityEvent(blocked, registered));
        assertNull(menu(blocked).getHolder());
    }

    @Test
    void onlyRegisteredVillagersTakeNoDamage(){
        // Type 0 is recorded too, so its damage is cancelled, while an unrecorded villager's is
        // not.
        assertTrue(fire(new EntityDamageEvent(spawn(op("Guard"), " 0"))).isCancelled());
        assertFalse(fire(new EntityDamageEvent(spawnAt(0, 0))).isCancelled());
    }

    @Test
    void itemsCantBeDroppedOrPickedUp(){
        CraftPlayer player = StandInServer.player("Holder");
        // Holder is not an operator, so the cancelling covers ordinary players.
        assertTrue(fire(new PlayerDropItemEvent(player)).isCancelled());
        assertTrue(fire(new PlayerPickupItemEvent(player)).isCancelled());
    }
}
