// Stand-in for Bukkit's scheduler: runs tasks on the ticks that the host counts.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler{
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTask(JavaPlugin plugin, Runnable task){ runTaskTimer(plugin, task, 1, 0); }

    /** A period under 1 runs the task once. */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period){ tasks.add(new Task(plugin, task, tick + Math.max(1, delay), period)); }
    public void cancelTasks(JavaPlugin plugin){ tasks.removeIf(task->task.plugin == plugin); }

    /** The host's side: one server tick. */
    public void tick(){
        tick++;
        for(Task task : new ArrayList<>(tasks)){
            if(task.next != tick) continue;
            if(task.period > 0) task.next += task.period;
            else tasks.remove(task);
            task.runnable.run();
        }
    }

    private static class Task{
        final JavaPlugin plugin;
        final Runnable runnable;
        final long period;
        long next;

        Task(JavaPlugin plugin, Runnable runnable, long next, long period){
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
