/*
 * Awards Agility xp when a player with the agility permission takes fall damage, and keeps that
 * player's Agility level and xp in the plugin's shared map.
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
import org.bukkit.event.entity.EntityDamageEvent;

public class AgilityXP implements Listener {
	public Moxie m;
	public AgilityXP(Moxie instance) {
		m = instance;
	}
	
	@EventHandler(priority = EventPriority.LOWEST) 
	public void FallDamage(EntityDamageEvent e) {
		if (!(e.getEntity() instanceof Player)) return;
		Player p = (Player) e.getEntity();
		if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
			if (!p.hasPermission("moxie.agility")) return;
			if (m.AgilityXPType.equalsIgnoreCase("FallDistance")) {
				// For example, a fall of 3.46 blocks becomes 3.5 before it is multiplied by
				// AgilityXPPerUnit.
				Double d= (double) p.getFallDistance();
				// round to one decimal place
				d= Math.round(d*10)/10.0;
				AgilityXPProcess(p, m.AgilityXPPerUnit*d);
			} else {
				// With any other AgilityXPType, the damage of the event is scaled instead.
				Integer d = e.getDamage();
				AgilityXPProcess(p, m.AgilityXPPerUnit*d);
			}
		}
	}
	public void AgilityXPProcess(Player p, Double xpup) { 
		if (xpup == 0) return;
		HashMap<Double, Double> statsa = m.pc.returnAgilityXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		// Keeps the last entry it sees; the update below always leaves a single level-to-xp pair
		// in this map.
		for (Map.Entry<Double, Double> s : statsa.entrySet())
		{
			lvl = s.getKey();
			xp = s.getValue();

		}
		xp = xp+xpup;
		HashMap<Double, Double> statsb = m.pc.returnAgilityXP(p.getName());

		// The threshold is lvl squared times the multiplier. At level 3 with multiplier 10 it is
		// 90, so 85 xp plus 10 gives 95, the level becomes 4 and xp restarts at 0; the 5 over is
		// not kept. At level 0 the threshold is 0, so any positive gain levels up.
		Double t = (lvl*lvl*m.multipliers.get("Agility"));
		if (xp>=t) { 
			lvl=lvl+1;
			statsb.clear();
			m.lue.levelUp(p, "Agility", lvl);
			statsb.put(lvl,0.0);  

			m.Agility.put(p.getName(), statsb);
		} else {
			statsb.clear();
			p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Agility!");
			statsb.put(lvl,xp);  
			m.Agility.put(p.getName(), statsb);
		}
	}
}
