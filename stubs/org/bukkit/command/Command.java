// Stand-in for a command of plugin.yml, handed to the executor that the plugin sets.
package org.bukkit.command;

public class Command{
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor){ this.executor = executor; }
    public boolean execute(CommandSender sender, String label, String[] args){ return executor != null && executor.onCommand(sender, this, label, args); }
}
