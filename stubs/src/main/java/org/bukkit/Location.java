// Stand-in for the Bukkit 1.5 API (not the real server): a place in a world.
package org.bukkit;

public class Location {
    private final World world;

    public Location(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
