package ru.velrira.mlobby;

/**
 * Writes to the plugin's log, so lines carry the plugin's name.
 */
public class Logger{
    public static void info(String message){
        Main.plugin.getLogger().info(message);
    }
}
