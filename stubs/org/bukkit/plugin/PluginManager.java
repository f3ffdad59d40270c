// Stand-in for Bukkit's PluginManager: enables plugins and calls their @EventHandler methods by priority.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager{
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public Collection<JavaPlugin> getPlugins(){ return plugins.values(); }
    public boolean isPluginEnabled(String name){ return plugins.containsKey(name); }

    public void enablePlugin(JavaPlugin plugin){
        plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
    }

    /** Like the server, drops the plugin's handlers and tasks too. */
    public void disablePlugin(JavaPlugin plugin){
        plugin.onDisable();
        plugins.remove(plugin.getName());
        handlers.removeIf(handler->handler.plugin == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin){
        // Only public methods are scanned here, and ignoreCancelled is never read, unlike Bukkit.
        for(Method method : listener.getClass().getMethods()){
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if(annotation == null) continue;
            method.setAccessible(true);
            handlers.add(new Handler(plugin, listener, method, annotation.priority()));
        }
        handlers.sort(Comparator.comparing(handler->handler.priority));
    }

    public void callEvent(Event event){
        for(Handler handler : new ArrayList<>(handlers)){
            // A handler's exception stops this dispatch and is rethrown, whereas Bukkit logs it
            // and goes on to the next handler.
            if(!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try{
                handler.method.invoke(handler.listener, event);
            } catch(ReflectiveOperationException e){
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
            }
        }
    }

    private static class Handler{
        final JavaPlugin plugin;
        final Listener listener;
        final Method method;
        final EventPriority priority;

        Handler(JavaPlugin plugin, Listener listener, Method method, EventPriority priority){
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }
}
