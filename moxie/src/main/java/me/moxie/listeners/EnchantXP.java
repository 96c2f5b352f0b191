/*
 * Grants Enchanting experience when a player with moxie.enchanting enchants an item, scaling the
 * award by the enchantment's level cost. EnchantingXPProcess reads the stored level and xp through
 * m.pc, adds the award, and writes one level-to-xp pair to m.Enchanting. The level rises once xp
 * reaches the level squared times the Enchanting multiplier.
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
import org.bukkit.event.enchantment.EnchantItemEvent;

public class EnchantXP implements Listener {

    public Moxie m;

    public EnchantXP(Moxie instance) {
        this.m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void Enchant(EnchantItemEvent e) {
        Player p = e.getEnchanter();
        if(p.hasPermission("moxie.enchanting")) {
            // OK, we can proceed
        } else {
            return;
        }
        // Example: a rate of 2.0 and a 30-level enchant give 60 xp; a rate of 0 gives nothing,
        // because the process method returns early.
        EnchantingXPProcess(p, m.EnchantxpLevelRateCost*e.getExpLevelCost());
    }

    // Enchanting XP will depend on the cost of the enchantment being made.
    public void EnchantingXPProcess(Player p, Double xpup) {
        if (xpup == 0) {
            return;
        }

        HashMap<Double, Double> oldStats = m.pc.returnEnchantingXP(p.getName());

        Double lvl = 0.0;
        Double xp = 0.0;
        // The last entry iterated wins. An empty map starts the player at level 0 with 0 xp, where
        // the threshold is 0.
        for(Map.Entry<Double, Double> entry : oldStats.entrySet()) {
             lvl = entry.getKey();
             xp = entry.getValue();
        }
        xp = xp + xpup;

        HashMap <Double, Double> newStats = m.pc.returnEnchantingXP(p.getName());
        Double threshold = (lvl*lvl) * m.multipliers.get("Enchanting");

        if (xp >= threshold) {
            lvl = lvl + 1;
            newStats.clear();
            m.lue.levelUp(p, "Enchanting", lvl);
            newStats.put(lvl, 0.0);
            m.Enchanting.put(p.getName(), newStats);
        } else {
            newStats.clear();
            p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Enchanting!");
            newStats.put(lvl, xp);
            m.Enchanting.put(p.getName(), newStats);
        }

    }

}
