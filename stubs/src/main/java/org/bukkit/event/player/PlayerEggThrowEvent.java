// Stand-in for the Bukkit 1.5 API (not the real server): a thrown egg, which may hatch a mob.
package org.bukkit.event.player;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {
    private final boolean hatching;
    private final EntityType hatchingType;

    public PlayerEggThrowEvent(Player player, boolean hatching, EntityType hatchingType) {
        super(player);
        this.hatching = hatching;
        this.hatchingType = hatchingType;
    }

    public boolean isHatching() {
        return hatching;
    }

    public EntityType getHatchingType() {
        return hatchingType;
    }
}
