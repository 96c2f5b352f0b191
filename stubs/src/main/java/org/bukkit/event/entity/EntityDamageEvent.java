// Stand-in for the Bukkit 1.5 API (not the real server): an entity takes damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's class, it cannot be cancelled and has no setDamage.
 */
public class EntityDamageEvent extends Event {
    public enum DamageCause {
        ENTITY_ATTACK, PROJECTILE, FALL
    }

    private final Entity entity;
    private final DamageCause cause;
    private final int damage;

    public EntityDamageEvent(Entity entity, DamageCause cause, int damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }

    public int getDamage() {
        return damage;
    }
}
