// Stand-in for Bukkit's YAML configuration: nested maps read and written by SnakeYAML, reached by dotted paths.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;

public class FileConfiguration{
    private final Map<String, Object> root;

    private FileConfiguration(Map<String, Object> root){ this.root = root == null ? new LinkedHashMap<>() : root; }

    /** An empty configuration when the file doesn't exist. */
    public static FileConfiguration load(File file){
        if(!file.exists()) return new FileConfiguration(null);
        // Read errors throw here, whereas Bukkit's YamlConfiguration.loadConfiguration logs them
        // and returns an empty configuration.
        try(InputStream in = new FileInputStream(file)){
            return new FileConfiguration(new Yaml().load(in));
        } catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) throws IOException{
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new Yaml(options).dump(root).getBytes(StandardCharsets.UTF_8));
    }

    public Object get(String path){
        Object value = root;
        for(String key : path.split("\\.")){
            if(!(value instanceof Map)) return null;
            value = ((Map<?, ?>)value).get(key);
        }
        return value;
    }

    public boolean contains(String path){ return get(path) != null; }

    public String getString(String path){
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path){
        Object value = get(path);
        return value instanceof Number ? ((Number)value).intValue() : 0;
    }

    /**
     * A null value is stored under its key, whereas Bukkit's set with null removes the key.
     */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value){
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for(int i = 0; i < keys.length - 1; i++)
            section = (Map<String, Object>)section.computeIfAbsent(keys[i], key->new LinkedHashMap<String, Object>());
        section.put(keys[keys.length - 1], value);
    }
}
