// Stand-in for the Bukkit 1.5 API (not the real server): a wolf.
package org.bukkit.entity;

public class Wolf extends LivingEntity {
    public Wolf() {
        super(EntityType.WOLF);
    }
}
