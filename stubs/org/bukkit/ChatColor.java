// Stand-in for Bukkit's chat colours: the one that the plugin uses.
package org.bukkit;

public enum ChatColor{
    RESET;

    public String toString(){ return "\u00a7r"; }
}
