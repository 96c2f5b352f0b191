// Stand-in for the Bukkit 1.5 API (not the real server): the materials the plug-ins and their
// default files name, with their old numeric ids.
package org.bukkit;

/**
 * Bukkit has far more materials than these.
 */
public enum Material {
    AIR(0), STONE(1), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17), GLASS(20), TORCH(50), CHEST(54),
    DIAMOND_ORE(56), WORKBENCH(58), FURNACE(61), REDSTONE_ORE(73), IRON_PICKAXE(257), IRON_AXE(258),
    BOW(261), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267), WOOD_SWORD(268), WOOD_PICKAXE(270),
    WOOD_AXE(271), STONE_SWORD(272), STONE_PICKAXE(274), STONE_AXE(275), DIAMOND_SWORD(276),
    DIAMOND_PICKAXE(278), DIAMOND_AXE(279), STICK(280), GOLD_SWORD(283), GOLD_PICKAXE(285),
    GOLD_AXE(286), BREAD(297), GRILLED_PORK(320), CLAY_BRICK(336), COOKED_FISH(350), CAKE(354),
    COOKIE(357), COOKED_BEEF(364), COOKED_CHICKEN(366);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
