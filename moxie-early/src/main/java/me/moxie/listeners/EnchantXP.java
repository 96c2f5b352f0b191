/*
 * Gives Enchanting xp each time a player with moxie.enchanting enchants an item. The amount is the
 * flat m.xpLevelRateCost, not a per-type table value. EnchantingXPProcess adds it to the player's
 * stored level and xp from m.pc and writes one level-to-xp entry back into m.Enchanting, levelling
 * up at lvl*lvl*multiplier.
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
		if (!p.hasPermission("moxie.enchanting")) {
			this.m.msg.pexerror(p);
			return;
		} else {
			// Awards the same xp for every enchant, whatever the item or the level cost chosen; if
			// the rate stays 0, a player at level 1 or above never gains.
			EnchantingXPProcess(p, m.xpLevelRateCost);
		}

	}

	public void EnchantingXPProcess(Player p, Double xpup) {
		HashMap<Double, Double> statsa = this.m.pc
				.returnEnchantingXP(p.getName());
		Double lvl = 0D;
		Double xp = 0D;
		for (Map.Entry<Double, Double> s : statsa.entrySet()) {
			lvl = s.getKey();
			xp = s.getValue();
		}

		xp = xp + xpup;
		HashMap<Double, Double> statsb = this.m.pc.returnEnchantingXP(p
				.getName());
		// Example: at level 2 with multiplier 10 the threshold is 40.
		Double t = (lvl * lvl) * this.m.multiplier;
		if (xp >= t) {
			lvl++;
			statsb.clear();
			this.m.lue.levelUp(p, "Enchanting", lvl);
			statsb.put(lvl, 0D);
			this.m.Enchanting.put(p.getName(), statsb);

		} else {
			statsb.clear();
			p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "
					+ ChatColor.AQUA + xpup + ChatColor.DARK_PURPLE
					+ "xp in Enchanting!");
			statsb.put(lvl, xp);
			this.m.Enchanting.put(p.getName(), statsb);
		}

	}

}
