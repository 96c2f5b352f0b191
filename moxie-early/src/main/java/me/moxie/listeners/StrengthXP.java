/*
 * Grants Strength xp when a player kills a listed entity type while holding an item whose numeric
 * type id matches one of five fixed values. The skill levels up once xp reaches
 * lvl*lvl*multiplier. The kill handler checks moxie.strength, looks up the reward in m.StrengthXP
 * by upper-cased entity type name, and passes it to StrengthXPProcess. That method reads the level
 * and xp from m.pc and stores one updated level-to-xp entry in m.Strength.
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
import org.bukkit.event.entity.EntityDeathEvent;

public class StrengthXP implements Listener {

	public Moxie m;

	public StrengthXP(Moxie instance) {
		this.m = instance;

	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void EntityDeath(EntityDeathEvent e) {
		if (e.getEntity().getKiller() instanceof Player) {
			Player p = e.getEntity().getKiller();

			if (p.getItemInHand().getTypeId() == 258
					|| p.getItemInHand().getTypeId() == 271
					|| p.getItemInHand().getTypeId() == 275
					|| p.getItemInHand().getTypeId() == 279
					|| p.getItemInHand().getTypeId() == 286) {
				// | Axes
				if (!p.hasPermission("moxie.strength")) {
					// The error is shown only for kills made with one of the listed items.
					this.m.msg.pexerror(p);
					return;
				}

				String a = e.getEntityType().getName();
				if (a == null) { // a player
					return;
				}
				// Keys in m.StrengthXP must be upper-case to match.
				a = a.toUpperCase();
				Double x = 0D;

				if (!this.m.StrengthXP.containsKey(a)) {
					return;
				} else {
					x = this.m.StrengthXP.get(a);
					StrengthXPProcess(p, x);
				}
			}

		}
	}

	public void StrengthXPProcess(Player p, Double xpup) {
		HashMap<Double, Double> statsa = this.m.pc
				.returnStrengthXP(p.getName());
		Double lvl = 0D;
		Double xp = 0D;
		// The stored map holds one level-to-xp pair; with none, level and xp start at 0.
		for (Map.Entry<Double, Double> s : statsa.entrySet()) {
			lvl = s.getKey();
			xp = s.getValue();
		}

		xp = xp + xpup;
		HashMap<Double, Double> statsb = this.m.pc.returnStrengthXP(p.getName());
		Double t = (lvl * lvl) * this.m.multiplier;
		// xp equal to the threshold counts as a level-up, and the overflow is not carried into the
		// new level.
		if (xp >= t) {
			lvl++;
			statsb.clear();
			this.m.lue.levelUp(p, "Strength", lvl);
			statsb.put(lvl, 0D);
			this.m.Strength.put(p.getName(), statsb);

		} else {
			statsb.clear();
			p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "
					+ ChatColor.AQUA + xpup + ChatColor.DARK_PURPLE
					+ "xp in Strength!");
			statsb.put(lvl, xp);
			this.m.Strength.put(p.getName(), statsb);
		}

	}

}
