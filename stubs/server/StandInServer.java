// Stand-in for the server's start: enables mLobby beside a HolographicDisplays stand-in, ticks 20 times a second
// and reads lines: stop, op NAME, NAME /command, NAME click SLOT, or a console command.
package server;

import java.io.*;
import java.util.concurrent.*;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.JavaPlugin;

import ru.velrira.mgui.internal.GuiHolder;

public class StandInServer{
    public static JavaPlugin start() throws ReflectiveOperationException{
        Bukkit.getPluginManager().enablePlugin(new HologramsAPI.HolographicDisplays());
        JavaPlugin plugin = JavaPlugin.load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        Bukkit.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    /** The online player of that name, who joins on first use. */
    public static CraftPlayer player(String name){
        Player player = Bukkit.getPlayer(name);
        return (CraftPlayer)(player != null ? player : Bukkit.join(name));
    }

    public static void click(Player player, int slot){
        InventoryHolder holder = player.getOpenInventory().getTopInventory().getHolder();
        if(holder instanceof GuiHolder) ((GuiHolder)holder).getMenu().click(player, slot);
    }

    /** Returns false for stop. */
    public static boolean handle(String line){
        String[] words = line.trim().split(" +", 2);
        if(words[0].equals("stop")) return false;
        if(words.length == 1){
            if(!words[0].isEmpty()) Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
        } else if(words[0].equals("op")) player(words[1]).setOp(true);
        else if(words[1].startsWith("/")) Bukkit.dispatchCommand(player(words[0]), words[1].substring(1));
        else if(words[1].startsWith("click ")) click(player(words[0]), Integer.parseInt(words[1].substring(6).trim()));
        else Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
        return true;
    }

    public static void main(String[] args) throws Exception{
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        JavaPlugin plugin = start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(()->{
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try{
                for(String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch(IOException ignored){
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for(long next = System.currentTimeMillis() + 50; ; ){
            String line = lines.poll(Math.max(0, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            try{
                if(line == null){
                    Bukkit.getScheduler().tick();
                    next += 50;
                } else if(!handle(line)) break;
            } catch(RuntimeException e){
                e.printStackTrace();
            }
        }
        Bukkit.getPluginManager().disablePlugin(plugin);
        System.exit(0);
    }
}
