/*
 * Plugin entry point that wires the lobby together on enable and exposes shared state through
 * static fields read by the other classes. onEnable first sets plugin and api, then loads
 * config.yml and data.yml and registers hologram placeholders if HolographicDisplays is enabled.
 * It then loads messages, registers the command and listener, opens the MySQL connection and
 * starts a repeating MapsPacket request to the core.
 */
package ru.velrira.mlobby;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.text.MessageFormat;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import ru.velrira.mapi.Api;
import ru.velrira.mcoreconnector.CoreConnector;
import ru.velrira.mcoreconnector.network.protocol.packet.server.ArenaStatus;
import ru.velrira.mcoreconnector.network.protocol.packet.server.MapsPacket;
import ru.velrira.mlobby.gui.chooser.ChooserMenu;
import ru.velrira.mlobby.listeners.EventListener;
import ru.velrira.mmysql.MySQL;

public class Main extends JavaPlugin{
    public static FileConfiguration config, data;
    public static JavaPlugin plugin;
    public static MySQL sql;
    public static Api api;

    @Override
    public void onEnable(){
        long time = System.currentTimeMillis();

        // plugin must be set before Lang.init, which saves and reads messages.properties through
        // it.
        plugin = this;
        api = new Api(this);

        config = api.getConfig("config.yml");
        data = api.getConfig("data.yml");

        if(Bukkit.getPluginManager().isPluginEnabled("HolographicDisplays")){
            // Each placeholder refreshes every second and shows the online count for its mode from
            // ChooserMenu's current maps packet, or ~~~ while that is null.
            HologramsAPI.registerPlaceholder(this, "{core:bwOnline}", 1.0,
                    ()->ChooserMenu.getMapsPacket() == null ? "~~~" : ChooserMenu.getMapsPacket()
                            .getModes()
                            .get(ArenaStatus.Type.BW)
                            .getOnline() + "");
            HologramsAPI.registerPlaceholder(this, "{core:swOnline}", 1.0,
                    ()->ChooserMenu.getMapsPacket() == null ? "~~~" : ChooserMenu.getMapsPacket()
                            .getModes()
                            .get(ArenaStatus.Type.SW)
                            .getOnline() + "");
            HologramsAPI.registerPlaceholder(this, "{core:bbOnline}", 1.0,
                    ()->ChooserMenu.getMapsPacket() == null ? "~~~" : ChooserMenu.getMapsPacket()
                            .getModes()
                            .get(ArenaStatus.Type.BB)
                            .getOnline() + "");

            Logger.info("HolographicDisplays placeholders registered.");
        }

        Lang.init();

        getCommand("mlobby").setExecutor(new MLobbyCommand());

        Bukkit.getPluginManager().registerEvents(new EventListener(), this);

        // Reads the mysql.* keys from config, so it has to follow the config load above.
        sql = MySQL.get(plugin, config.getString("mysql.host"), config.getInt("mysql.port"),
                        config.getString("mysql.database"), config.getString("mysql.username"),
                        config.getString("mysql.password"));

        // Delay and period are both 20 ticks, so the first request goes out about one second after
        // enable and then roughly every second.
        Bukkit.getScheduler()
                .runTaskTimer(this, ()->CoreConnector.getInstance().sendPacket(new MapsPacket()), 20, 20);

        // Runs after Lang.init so plugin.enabled resolves; {0} receives the milliseconds elapsed
        // since onEnable began.
        Logger.info(MessageFormat.format(Lang.getString("plugin.enabled"), System.currentTimeMillis() - time));
    }

    @Override
    public void onDisable(){
        Logger.info(Lang.getString("plugin.disabled"));
    }
}
