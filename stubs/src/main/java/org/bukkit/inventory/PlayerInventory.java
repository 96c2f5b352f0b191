// Stand-in for the Bukkit 1.5 API (not the real server): the items a player carries, one to a slot.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {
    private static final int SIZE = 36;
    private final List<ItemStack> contents = new ArrayList<ItemStack>();

    /** Adds the items while there is room and hands back, by their place in the call, those that did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            // Each item takes a slot; Bukkit stacks alike items.
            if (contents.size() < SIZE) {
                contents.add(items[i]);
            } else {
                leftover.put(i, items[i]);
            }
        }
        return leftover;
    }
}
