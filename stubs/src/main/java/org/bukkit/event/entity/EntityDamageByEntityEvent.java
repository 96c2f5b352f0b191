// Stand-in for the Bukkit 1.5 API (not the real server): an entity takes damage from another entity.
// The plug-ins never ask who hit, so the damager is not kept.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    public EntityDamageByEntityEvent(Entity damager, Entity entity, DamageCause cause, int damage) {
        super(entity, cause, damage);
    }
}
