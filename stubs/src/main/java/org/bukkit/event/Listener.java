// Stand-in for the Bukkit 1.5 API (not the real server): a class whose @EventHandler methods hear events.
package org.bukkit.event;

public interface Listener {
}
