// Stand-in for the Bukkit 1.5 API (not the real server): an item of one material.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private final Material type;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }
}
