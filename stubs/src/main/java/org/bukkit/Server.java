// Stand-in for the Bukkit 1.5 API (not the real server): the players online, events, tasks and chat.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<Player> online = new ArrayList<Player>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<Player> getOnline() {
        return online;
    }

    public Player[] getOnlinePlayers() {
        return online.toArray(new Player[0]);
    }

    public int broadcastMessage(String message) {
        for (Player p : online) {
            p.sendMessage(message);
        }
        // Here every online player gets the message and stdout gets an uncoloured copy; real
        // Bukkit picks recipients by broadcast permission.
        System.out.println("[Broadcast] " + ChatColor.stripColor(message));
        return online.size();
    }
}
