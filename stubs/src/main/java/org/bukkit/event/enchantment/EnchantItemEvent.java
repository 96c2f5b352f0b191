// Stand-in for the Bukkit 1.5 API (not the real server): a player enchants an item for some levels.
package org.bukkit.event.enchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Bukkit's EnchantItemEvent is Cancellable; this one is not.
 */
public class EnchantItemEvent extends Event {
    private final Player enchanter;
    private final int expLevelCost;

    public EnchantItemEvent(Player enchanter, int expLevelCost) {
        this.enchanter = enchanter;
        this.expLevelCost = expLevelCost;
    }

    public Player getEnchanter() {
        return enchanter;
    }

    public int getExpLevelCost() {
        return expLevelCost;
    }
}
