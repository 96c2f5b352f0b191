// Stand-in for the Bukkit 1.5 API (not the real server): a player takes the result of a recipe.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends Event {
    private final Player whoClicked;
    private final ItemStack currentItem;
    private final boolean shiftClick;

    public CraftItemEvent(Player whoClicked, ItemStack currentItem, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.currentItem = currentItem;
        this.shiftClick = shiftClick;
    }

    /**
     * Bukkit's getWhoClicked returns a HumanEntity.
     */
    public Player getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }
}
