/*
 * Grants Archery xp when a player with moxie.archery kills a listed entity type with a projectile
 * while holding a bow. The skill levels up once accumulated xp reaches the threshold. The kill
 * handler looks up the reward in m.ArcheryXP by upper-cased entity type name. ArcheryXPProcess
 * then reads the player's level and xp from m.pc, adds the reward, and writes the result back into
 * m.Archery.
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
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class ArcheryXP implements Listener {

	public Moxie m;

	public ArcheryXP(Moxie instance) {
		this.m = instance;

	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void EntityDeath(EntityDeathEvent e) {
		if (e.getEntity().getKiller() instanceof Player) {
			Player p = e.getEntity().getKiller();

			// This check runs before the weapon test, so it applies to any kill made by a player.
			if (!p.hasPermission("moxie.archery")) {
				this.m.msg.pexerror(p);
				return;
			}
			// bow kills only
			if (e.getEntity().getLastDamageCause().getCause() != EntityDamageEvent.DamageCause.PROJECTILE
					|| p.getItemInHand().getType() != Material.BOW) {
				return;
			}

			String a = e.getEntityType().getName();
			if (a == null) { // a player
				return;
			}
			// Table keys must be upper-case to match this lookup.
			a = a.toUpperCase();
			Double x = 0D;

			if (!this.m.ArcheryXP.containsKey(a)) {
				return;
			} else {
				x = this.m.ArcheryXP.get(a);
				ArcheryXPProcess(p, x);
			}

		}
	}

	/**
	 * The player's stored entry is a single level-to-xp pair; the loop keeps the last pair
	 * iterated, or level 0 and xp 0 when there is none.
	 */
	public void ArcheryXPProcess(Player p, Double xpup) {
		HashMap<Double, Double> statsa = this.m.pc.returnArcheryXP(p.getName());
		Double lvl = 0D;
		Double xp = 0D;
		for (Map.Entry<Double, Double> s : statsa.entrySet()) {
			lvl = s.getKey();
			xp = s.getValue();
		}

		xp = xp + xpup;
		HashMap<Double, Double> statsb = this.m.pc.returnArcheryXP(p.getName());
		// At level 2 with multiplier 10 the threshold is 40, so 35 xp plus a 5 xp reward levels
		// up. Level 0 has a threshold of 0, so the first gain always levels up.
		Double t = (lvl * lvl) * this.m.multiplier;
		if (xp >= t) {
			lvl++;
			statsb.clear();
			this.m.lue.levelUp(p, "Archery", lvl);
			// xp restarts at 0 after a level-up, and any excess over the threshold is dropped.
			statsb.put(lvl, 0D);
			this.m.Archery.put(p.getName(), statsb);

		} else {
			statsb.clear();
			p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "
					+ ChatColor.AQUA + xpup + ChatColor.DARK_PURPLE
					+ "xp in Archery!");
			statsb.put(lvl, xp);
			this.m.Archery.put(p.getName(), statsb);
		}

	}

}
