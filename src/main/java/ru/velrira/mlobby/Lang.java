package ru.velrira.mlobby;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.PropertyResourceBundle;

public class Lang{
    private static PropertyResourceBundle messages;

    public static void init(){
        try{
            // With replace set to false, the bundled file is only copied when none exists, so
            // edits made on the server survive restarts.
            Main.plugin.saveResource("messages.properties", false);

            File file = new File(Main.plugin.getDataFolder(), "messages.properties");
            Reader reader = new InputStreamReader(new FileInputStream(file));

            messages = new PropertyResourceBundle(reader);
            reader.close();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static String getString(String key){
        // A missing key, or a file that could not be read, gives the key as-is, so a gap shows up
        // as the raw key in chat instead of throwing.
        if(messages == null || !messages.containsKey(key)) return key;

        return messages.getString(key);
    }
}
