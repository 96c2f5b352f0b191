/*
 * Awards Archery xp when a player holding a bow kills an entity whose last damage came from a
 * projectile, taking the amount from the plugin's per-entity table.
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
		m = instance;
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void EntityDeath (EntityDeathEvent e) {
		if (e.getEntity().getKiller() instanceof Player) {
			Player p = e.getEntity().getKiller();
			if (!p.hasPermission("moxie.archery")) return;
			// Only the cause of the final hit is checked, and the bow test looks at the item in
			// hand at the moment of death.
			if (e.getEntity().getLastDamageCause().getCause() != EntityDamageEvent.DamageCause.PROJECTILE) return;
			if (p.getItemInHand().getType() != Material.BOW) return;
			String a = e.getEntityType().getName();
			if (a == null) return; // a player
			// Upper-cased so it matches the ArcheryXP keys; entity types with no entry give no xp.
			a = a.toUpperCase();
			Double x = 0.0;
			if(m.ArcheryXP.containsKey(a)) {
				x = m.ArcheryXP.get(a);
				ArcheryXPProcess(p, x);
				return;
			} else {
				return;
			}
		}
	}

	/**
	 * Follows the same level rule as the other skills: reaching lvl*lvl*multiplier advances one
	 * level and resets xp to 0, otherwise the gain is added and announced.
	 */
	public void ArcheryXPProcess(Player p, Double xpup) { 
		if (xpup == 0) return;
		HashMap<Double, Double> statsa = m.pc.returnArcheryXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		for (Map.Entry<Double, Double> s : statsa.entrySet())
		{
			lvl = s.getKey();
			xp = s.getValue();

		}
		xp = xp+xpup;
		HashMap<Double, Double> statsb = m.pc.returnArcheryXP(p.getName());

		Double t = (lvl*lvl*m.multipliers.get("Archery"));
		if (xp>=t) { 
			lvl=lvl+1;
			statsb.clear();
			m.lue.levelUp(p, "Archery", lvl);
			statsb.put(lvl,0.0);  

			m.Archery.put(p.getName(), statsb);
		} else {
			statsb.clear();
			p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Archery!");
			statsb.put(lvl,xp);  
			m.Archery.put(p.getName(), statsb);
		}
	}
}
