// Stand-in for the Bukkit 1.5 API (not the real server): a thrown egg that hatches a mob.
package org.bukkit.event.player;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {
    private final EntityType hatchingType;

    public PlayerEggThrowEvent(Player player, EntityType hatchingType) {
        super(player);
        this.hatchingType = hatchingType;
    }

    public EntityType getHatchingType() {
        return hatchingType;
    }
}
