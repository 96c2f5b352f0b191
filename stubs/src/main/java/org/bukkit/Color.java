// Stand-in for the Bukkit 1.5 API (not the real server): the firework colours the plug-ins name.
package org.bukkit;

public enum Color {
    BLUE, ORANGE, LIME, RED, WHITE, YELLOW, SILVER
}
