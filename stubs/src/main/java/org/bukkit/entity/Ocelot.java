// Stand-in for the Bukkit 1.5 API (not the real server): an ocelot.
package org.bukkit.entity;

public class Ocelot extends LivingEntity {
    public Ocelot() {
        super(EntityType.OCELOT);
    }
}
