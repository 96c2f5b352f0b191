// Stand-in for the Bukkit 1.5 API (not the real server): a firework's effects and flight power.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/**
 * Holds a firework's effects and power; getEffects hands out the live list, whereas Bukkit's
 * returns an unmodifiable copy.
 */
public class FireworkMeta implements Cloneable {
    private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
    private int power;

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    public List<FireworkEffect> getEffects() {
        return effects;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    @Override
    public FireworkMeta clone() {
        try {
            FireworkMeta copy = (FireworkMeta) super.clone();
            copy.effects = new ArrayList<FireworkEffect>(effects);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
