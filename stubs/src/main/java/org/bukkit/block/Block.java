// Stand-in for the Bukkit 1.5 API (not the real server): a block of one material.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final Material type;

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }
}
