// Stand-in for the Bukkit 1.5 API (not the real server): a player takes items out of a furnace.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class FurnaceExtractEvent extends Event {
    private final Player player;
    private final Material itemType;
    private final int itemAmount;

    public FurnaceExtractEvent(Player player, Material itemType, int itemAmount) {
        this.player = player;
        this.itemType = itemType;
        this.itemAmount = itemAmount;
    }

    public Player getPlayer() {
        return player;
    }

    public Material getItemType() {
        return itemType;
    }

    public int getItemAmount() {
        return itemAmount;
    }
}
