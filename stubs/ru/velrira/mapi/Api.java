// Stand-in for mapi: YAML files in the plugin's data folder, copied from the jar when missing.
package ru.velrira.mapi;

import java.io.*;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Api{
    private final JavaPlugin plugin;

    public Api(JavaPlugin plugin){ this.plugin = plugin; }

    public FileConfiguration getConfig(String name){
        File file = new File(plugin.getDataFolder(), name);
        if(!file.exists() && plugin.getClass().getClassLoader().getResource(name) != null) plugin.saveResource(name, false);
        return FileConfiguration.load(file);
    }

    public void saveConfig(FileConfiguration config, String name){
        try{
            config.save(new File(plugin.getDataFolder(), name));
        } catch(IOException e){
            plugin.getLogger().severe("Could not save " + name + ": " + e);
        }
    }
}
