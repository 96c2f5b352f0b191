// Stand-in for the Bukkit 1.5 API (not the real server): a player tames an animal.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityTameEvent extends Event {
    private final LivingEntity entity;
    private final Player owner;

    public EntityTameEvent(LivingEntity entity, Player owner) {
        this.entity = entity;
        this.owner = owner;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    /**
     * Bukkit's getOwner returns an AnimalTamer.
     */
    public Player getOwner() {
        return owner;
    }
}
