// Stand-in for the Bukkit 1.5 API (not the real server): a firework rocket; setting its meta launches it.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();

    public Firework() {
        super(EntityType.FIREWORK);
    }

    public FireworkMeta getFireworkMeta() {
        return meta.clone();
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta.clone();
        System.out.println("[Firework] power " + meta.getPower() + ", effects " + meta.getEffects());
    }
}
