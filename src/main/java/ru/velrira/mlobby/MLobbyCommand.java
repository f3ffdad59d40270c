/*
 * Handles the /mlobby command by sending the first argument to one private handler per subcommand;
 * an unrecognised name gets a message, and no argument at all shows help. bw, sw and bb open a
 * ChooserMenu for their mode type, lobbies opens one with a null type, and stats opens a
 * StatsMenu, all for players only. spawn, kill, reload and help need the mLobby.admin permission.
 * spawn places an AI-less villager and records its arena type in Main.data, and kill removes the
 * living entity getTarget finds in the player's line of sight.
 */
package ru.velrira.mlobby;

import java.text.MessageFormat;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.util.Vector;

import ru.velrira.mcoreconnector.network.protocol.packet.server.ArenaStatus;
import ru.velrira.mlobby.gui.chooser.ChooserMenu;
import ru.velrira.mlobby.gui.stats.StatsMenu;

public class MLobbyCommand implements CommandExecutor{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
        // With no subcommand the help path runs, so non-admins get the no-permission message here
        // too.
        if(args.length == 0){
            help(sender, command, label, args);
            return true;
        }

        // Only the subcommand is lowercased; handlers receive the full args array, so their own
        // arguments start at index 1.
        switch(args[0].toLowerCase()){
            case "spawn":
                spawn(sender, command, label, args);
                break;
            case "kill":
                kill(sender, command, label, args);
                break;
            case "reload":
                reload(sender, command, label, args);
                break;
            case "bw":
                bw(sender, command, label, args);
                break;
            case "sw":
                sw(sender, command, label, args);
                break;
            case "bb":
                bb(sender, command, label, args);
                break;
            case "stats":
                stats(sender, command, label, args);
                break;
            case "lobbies":
                lobbies(sender, command, label, args);
                break;
            case "help":
                help(sender, command, label, args);
                break;
            default:
                unknown(sender, command, label, args);
                break;
        }

        // Returning true on every path keeps Bukkit from printing the command's usage text.
        return true;
    }

    private void bb(CommandSender sender, Command command, String label, String[] args){
        if(!(sender instanceof Player)){
            sender.sendMessage(Lang.getString("cmd.only_players"));
            return;
        }

        Player pl = (Player)sender;

        new ChooserMenu(pl, ArenaStatus.Type.BB).open(pl);
    }

    private void bw(CommandSender sender, Command command, String label, String[] args){
        if(!(sender instanceof Player)){
            sender.sendMessage(Lang.getString("cmd.only_players"));
            return;
        }

        Player pl = (Player)sender;

        new ChooserMenu(pl, ArenaStatus.Type.BW).open(pl);
    }

    private void sw(CommandSender sender, Command command, String label, String[] args){
        if(!(sender instanceof Player)){
            sender.sendMessage(Lang.getString("cmd.only_players"));
            return;
        }

        Player pl = (Player)sender;

        new ChooserMenu(pl, ArenaStatus.Type.SW).open(pl);
    }

    private void stats(CommandSender sender, Command command, String label, String[] args){
        if(!(sender instanceof Player)){
            sender.sendMessage(Lang.getString("cmd.only_players"));
            return;
        }

        Player pl = (Player)sender;

        new StatsMenu(pl).open(pl);
    }

    private void lobbies(CommandSender sender, Command command, String label, String[] args){
        if(!(sender instanceof Player)){
            sender.sendMessage(Lang.getString("cmd.only_players"));
            return;
        }

        Player pl = (Player)sender;

        new ChooserMenu(pl, null).open(pl);
    }

    private void help(CommandSender sender, Command command, String label, String[] args){
        if(!sender.hasPermission("mLobby.admin")){
            sender.sendMessage(Lang.getString("cmd.no_permissions"));
            return;
        }

        // Only the reload help line is sent, and the label fills placeholder {0}, so whichever
        // alias ran the command appears in the text.
        sender.sendMessage(MessageFormat.format(Lang.getString("cmd.mlobby.help.reload"), label));
    }

    private void spawn(CommandSender sender, Command command, String label, String[] args){
        if(!sender.hasPermission("mLobby.admin")){
            sender.sendMessage(Lang.getString("cmd.no_permissions"));
            return;
        }

        if(!(sender instanceof Player)){
            sender.sendMessage(Lang.getString("cmd.only_players"));
            return;
        }

        if(args.length == 1){
            sender.sendMessage("Укажи тип арены.");
            return;
        }

        // args[1] must parse as an int, or NumberFormatException escapes onCommand before a
        // villager is spawned.
        int type = Integer.parseInt(args[1]);
        Player pl = (Player)sender;
        Villager vil = (Villager)pl.getWorld().spawnEntity(pl.getLocation(), EntityType.VILLAGER);

        net.minecraft.server.v1_8_R3.Entity nmsEntity = ((CraftEntity)vil).getHandle();
        // The tag is created when getNBTTag returns null, and NoAI is set on it between the calls
        // to c and f.
        NBTTagCompound tag = nmsEntity.getNBTTag();

        if(tag == null) tag = new NBTTagCompound();

        nmsEntity.c(tag);
        tag.setInt("NoAI", 1);
        nmsEntity.f(tag);

        // Stored as vils.<uuid>.type and saved right away so the mapping survives a restart.
        Main.data.set("vils." + vil.getUniqueId() + ".type", type);
        Main.api.saveConfig(Main.data, "data.yml");
    }

    private void kill(CommandSender sender, Command command, String label, String[] args){
        if(!sender.hasPermission("mLobby.admin")){
            sender.sendMessage(Lang.getString("cmd.no_permissions"));
            return;
        }

        if(!(sender instanceof Player)){
            sender.sendMessage(Lang.getString("cmd.only_players"));
            return;
        }

        Player pl = (Player)sender;

        // When getTarget finds nothing, the command ends with no message.
        Entity target = getTarget(pl);

        if(target != null) target.remove();
    }

    private void reload(CommandSender sender, Command command, String label, String[] args){
        if(!sender.hasPermission("mLobby.admin")){
            sender.sendMessage(Lang.getString("cmd.no_permissions"));
            return;
        }

        // Only config.yml is re-read; Main.data and the messages loaded by Lang keep their current
        // contents.
        Main.config = Main.api.getConfig("config.yml");

        sender.sendMessage(Lang.getString("cmd.reload.success"));
    }

    private void unknown(CommandSender sender, Command command, String label, String[] args){
        sender.sendMessage(Lang.getString("cmd.unknown"));
    }

    /**
     * Picks the nearest living entity, other than the player, whose aim point is within one block
     * of the player's line of sight and within 45 degrees of the look direction. Returns null when
     * no entity qualifies.
     */
    public static Entity getTarget(Player player){
        assert player != null;

        Entity target = null;

        double targetDistanceSquared = 0.0D;
        // A squared radius of 1.0 allows a sideways miss of up to one block from the sight line.
        double radiusSquared = 1.0D;

        Vector eyePosition = player.getEyeLocation().toVector();
        Vector direction = player.getLocation().getDirection().normalize();

        double cos45 = Math.cos(Math.PI / 4D);

        for(LivingEntity other : player.getWorld().getEntitiesByClass(LivingEntity.class)){
            // After a first match, only entities closer than it are tested, measured between feet
            // locations, so the final target is the nearest match.
            if((other != player) &&
                    ((target == null) || (targetDistanceSquared > other.getLocation()
                            .distanceSquared(player.getLocation())))){
                // The aim point is one block above the entity's feet, expressed relative to the
                // player's eyes.
                Vector t = other.getLocation().add(0, 1, 0).toVector().subtract(eyePosition);

                // Because direction is a unit vector, the cross product's length is the aim
                // point's distance from the sight line. The second test needs an angle of at most
                // 45 degrees, a cosine of about 0.707 or more. A point 5 blocks ahead and 0.5 to
                // the side passes both tests (0.25 < 1, about 6 degrees). A point 0.5 ahead and
                // 0.8 to the side passes the first (0.64 < 1) but fails the second, with a cosine
                // of 0.5 / 0.94 ≈ 0.53.
                if((direction.clone().crossProduct(t).lengthSquared() < radiusSquared) &&
                        !(t.normalize().dot(direction) < cos45)){
                    target = other;
                    targetDistanceSquared = target.getLocation().distanceSquared(player.getLocation());
                }
            }
        }

        return target;
    }
}
