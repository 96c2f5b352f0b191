// Stand-in for the Bukkit 1.5 API (not the real server): a world that spawns entities.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Wolf;

public class World {
    public Entity spawnEntity(Location location, EntityType type) {
        switch (type) {
        case FIREWORK:
            return new Firework();
        case WOLF:
            return new Wolf();
        case OCELOT:
            return new Ocelot();
        default:
            return new LivingEntity(type);
        }
    }
}
