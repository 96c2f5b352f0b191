// Stand-in for the Bukkit 1.5 API (not the real server): a mob or player, and the player that killed it.
package org.bukkit.entity;

public class LivingEntity extends Entity {
    private Player killer;

    public LivingEntity(EntityType type) {
        super(type);
    }

    public Player getKiller() {
        return killer;
    }

    /**
     * Bukkit's LivingEntity has no setKiller.
     */
    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
