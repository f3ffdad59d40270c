// Stand-in for HolographicDisplays: its plugin, and its API keeping each placeholder's replacer.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class HologramsAPI{
    private static final Map<String, Replacer> placeholders = new LinkedHashMap<>();

    public static void registerPlaceholder(JavaPlugin plugin, String text, double refreshSeconds, Replacer replacer){ placeholders.put(text, replacer); }

    /** The host's side: a hologram line with each placeholder replaced by its value now. */
    public static String fill(String line){
        for(Map.Entry<String, Replacer> placeholder : placeholders.entrySet())
            if(line.contains(placeholder.getKey())) line = line.replace(placeholder.getKey(), placeholder.getValue().update());
        return line;
    }

    public interface Replacer{
        String update();
    }

    public static class HolographicDisplays extends JavaPlugin{
    }
}
