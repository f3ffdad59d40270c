// Stand-in for Bukkit's JavaPlugin: name and commands from plugin.yml, a data folder under target/, the jar's resources.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin{
    private String name = getClass().getSimpleName();
    private final Map<String, Command> commands = new HashMap<>();
    private Logger logger;

    /** Makes the main class that plugin.yml names, with its name and commands. */
    public static JavaPlugin load(InputStream description) throws ReflectiveOperationException{
        Map<String, Object> yml = new Yaml().load(description);
        JavaPlugin plugin = (JavaPlugin)Class.forName((String)yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String)yml.get("name");
        Object commands = yml.get("commands");
        if(commands instanceof Map) for(Object command : ((Map<?, ?>)commands).keySet())
            plugin.commands.put((String)command, new Command());
        return plugin;
    }

    public void onEnable(){
    }

    public void onDisable(){
    }

    public String getName(){ return name; }
    public File getDataFolder(){ return new File("target/server/plugins", name); }
    public Logger getLogger(){ return logger == null ? logger = Logger.getLogger(name) : logger; }
    public Command getCommand(String name){ return commands.get(name); }
    public InputStream getResource(String file){ return getClass().getClassLoader().getResourceAsStream(file); }

    public void saveResource(String file, boolean replace){
        File out = new File(getDataFolder(), file);
        // Returns silently when the file exists, whereas Bukkit also logs a warning.
        if(out.exists() && !replace) return;
        out.getParentFile().mkdirs();
        // A resource missing from the classpath gives a NullPointerException from the copy,
        // whereas Bukkit throws IllegalArgumentException.
        try(InputStream in = getResource(file)){
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
}
