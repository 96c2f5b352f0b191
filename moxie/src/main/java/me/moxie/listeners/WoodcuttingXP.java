/*
 * Grants Woodcutting experience when a player with moxie.woodcutting breaks a block of type id 17.
 * The amount depends on the held tool rather than the block: the tool's upper-case type name is
 * looked up in m.WoodcuttingXP, then its numeric id as text. WoodcuttingXPProcess reads level and
 * xp through m.pc, adds the award, and stores one level-to-xp pair in m.Woodcutting. The level
 * rises once xp reaches the level squared times the Woodcutting multiplier.
 */
package me.moxie.listeners;

import java.util.HashMap;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class WoodcuttingXP implements Listener {

    public Moxie m;

    public WoodcuttingXP(Moxie instance) {
        this.m = instance;
    }

    // once the break stands: another plug-in may cancel it
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void Woodcutting(BlockBreakEvent e) {
        Player p = e.getPlayer();
        if(p.hasPermission("moxie.woodcutting")) {
            // OK, we can proceed.
        } else {
            return;
        }
        // Check which tool the player is holding.
        ItemStack hand = p.getItemInHand();
        String itemName = hand.getType().toString().toUpperCase();
        Integer itemId = hand.getTypeId();
        String itemIdText = itemId.toString();

        if(e.getBlock().getTypeId() != 17) {
            // Log blocks only!
            return;
        }

        // The tool's name wins over its id text. A tool listed under neither form earns nothing,
        // so only tools present in the table count.
        if(m.WoodcuttingXP.containsKey(itemName)) {
            WoodcuttingXPProcess(p, m.WoodcuttingXP.get(itemName));
        } else if(m.WoodcuttingXP.containsKey(itemIdText)) {
            WoodcuttingXPProcess(p, m.WoodcuttingXP.get(itemIdText));
        }

    }

    public void WoodcuttingXPProcess(Player p, Double xpup) {
        if (xpup == 0) {
            return;
        }

        HashMap<Double, Double> oldStats = m.pc.returnWoodcuttingXP(p.getName());

        Double lvl = 0.0;
        Double xp = 0.0;
        // The last entry iterated wins; an empty map means level 0, where any award levels up.
        for(Map.Entry<Double, Double> entry : oldStats.entrySet()) {
             lvl = entry.getKey();
             xp = entry.getValue();
        }
        xp = xp + xpup;

        HashMap <Double, Double> newStats = m.pc.returnWoodcuttingXP(p.getName());
        // Example: level 3 with multiplier 8 gives a threshold of 72. 70 xp plus 2 reaches it
        // exactly, so the player becomes level 4 with 0 xp.
        Double threshold = (lvl*lvl) * m.multipliers.get("Woodcutting");

        if (xp >= threshold) {
            lvl = lvl + 1;
            newStats.clear();
            m.lue.levelUp(p, "Woodcutting", lvl);
            newStats.put(lvl, 0.0);
            m.Woodcutting.put(p.getName(), newStats);
        } else {
            newStats.clear();
            p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Woodcutting!");
            newStats.put(lvl, xp);
            m.Woodcutting.put(p.getName(), newStats);
        }
    }

}
