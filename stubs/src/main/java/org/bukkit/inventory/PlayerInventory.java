// Stand-in for the Bukkit 1.5 API (not the real server): the items a player carries.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {
    private final List<ItemStack> contents = new ArrayList<ItemStack>();

    public void addItem(ItemStack... items) {
        contents.addAll(Arrays.asList(items));
    }
}
