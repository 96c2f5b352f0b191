// Stand-in for the Bukkit 1.5 API (not the real server): the entity types the plug-ins and their default files name.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, FIREWORK, ZOMBIE, SKELETON, SPIDER, CREEPER, ENDERMAN, CHICKEN, COW, PIG, SHEEP, WOLF, OCELOT;

    /** The type's name; a player's type has none. */
    public String getName() {
        // Bukkit returns the game's own name, such as Zombie, not name().
        return this == PLAYER ? null : name();
    }
}
