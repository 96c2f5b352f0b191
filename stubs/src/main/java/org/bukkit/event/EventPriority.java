// Stand-in for the Bukkit 1.5 API (not the real server): the order handlers run in, first to last.
package org.bukkit.event;

public enum EventPriority {
    /**
     * Bukkit also has LOW and HIGH.
     */
    LOWEST, NORMAL, HIGHEST, MONITOR
}
