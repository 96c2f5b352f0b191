/*
 * Grants Smelting experience when a player with moxie.smelting takes smelted items out of a
 * furnace. The per-item rate is looked up by upper-case item name or, failing that, by numeric id
 * text. Before the award, any item held on the cursor is pushed into the inventory.
 * SmeltingXPProcess reads level and xp through m.pc, adds the award, and stores one level-to-xp
 * pair in m.Smelting. The level rises once xp reaches the level squared times the Smelting
 * multiplier.
 */
package me.moxie.listeners;

import java.util.HashMap;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.inventory.ItemStack;

public class SmeltingXP implements Listener {

    public Moxie m;

    public SmeltingXP(Moxie instance) {
        this.m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void Smelt(FurnaceExtractEvent e) {
        Player p = e.getPlayer();
        if(p.hasPermission("moxie.smelting")) {
        } else {
            // Not allowed Smelting XP.
            return;
        }

        String itemName = e.getItemType().toString();
        Integer itemId = e.getItemType().getId();
        String itemIdText = itemId.toString();
        if(m.SmeltingXP.containsKey(itemName.toUpperCase())) {
            Double xpPerItem = m.SmeltingXP.get(itemName.toUpperCase());
            // addItem returns the stacks that did not fit, keyed by argument index. With one stack
            // passed, key 0 holds that stack's remainder, and an empty result leaves the cursor
            // empty.
            if(e.getPlayer().getItemOnCursor().getType() != Material.AIR) {
                // The player has an item on their cursor; what does not fit in the inventory stays there.
                HashMap<Integer, ItemStack> leftover = p.getInventory().addItem(e.getPlayer().getItemOnCursor());
                ItemStack air = new ItemStack(Material.AIR);
                p.setItemOnCursor(leftover.isEmpty() ? air : leftover.get(0));
            }
            m.msg.sendInMoxie(p, "Added to inventory!");
            // The award scales with the stack taken: 0.7 xp per item times 8 items gives 5.6.
            SmeltingXPProcess(p, xpPerItem*e.getItemAmount());
        } else if (m.SmeltingXP.containsKey(itemIdText)) {
            Double xpPerItem = m.SmeltingXP.get(itemIdText);
            if(e.getPlayer().getItemOnCursor().getType() != Material.AIR) {
                // The player has an item on their cursor; what does not fit in the inventory stays there.
                HashMap<Integer, ItemStack> leftover = p.getInventory().addItem(e.getPlayer().getItemOnCursor());
                ItemStack air = new ItemStack(Material.AIR);
                p.setItemOnCursor(leftover.isEmpty() ? air : leftover.get(0));
            }
            SmeltingXPProcess(p, xpPerItem*e.getItemAmount());
            m.msg.sendInMoxie(p, "Added to inventory!");
        }

    }

    public void SmeltingXPProcess (Player p, Double xpup) {
        if (xpup == 0) {
            return;
        }

        HashMap<Double, Double> oldStats = m.pc.returnSmeltingXP(p.getName());

        Double lvl = 0.0;
        Double xp = 0.0;
        for(Map.Entry<Double, Double> entry : oldStats.entrySet()) {
             lvl = entry.getKey();
             xp = entry.getValue();
        }
        xp = xp + xpup;

        HashMap <Double, Double> newStats = m.pc.returnSmeltingXP(p.getName());
        // Example: level 4 with multiplier 5 gives a threshold of 80. Stored xp of 78 plus 5.6
        // reaches 83.6, so the player moves to level 5 with 0 xp.
        Double threshold = (lvl*lvl) * m.multipliers.get("Smelting");

        if (xp >= threshold) {
            lvl = lvl + 1;
            newStats.clear();
            m.lue.levelUp(p, "Smelting", lvl);
            newStats.put(lvl, 0.0);
            m.Smelting.put(p.getName(), newStats);
        } else {
            newStats.clear();
            p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Smelting!");
            newStats.put(lvl, xp);
            m.Smelting.put(p.getName(), newStats);
        }

    }

}
