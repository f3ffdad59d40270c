// Stand-in for mgui's click action: runs for a player at most once per cooldown.
package ru.velrira.mgui.internal.actions;

import java.util.*;

import org.bukkit.entity.Player;

public abstract class Action{
    private final long cooldown;
    private final Map<String, Long> lastRun = new HashMap<>();

    public Action(long cooldown){ this.cooldown = cooldown; }

    public abstract void run(Player player);

    public void click(Player player){
        long now = System.currentTimeMillis();
        Long last = lastRun.get(player.getName());
        if(last != null && now - last < cooldown) return;
        lastRun.put(player.getName(), now);
        run(player);
    }
}
