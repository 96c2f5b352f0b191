/*
 * Awards Constitution xp for taming wolves and ocelots and for eggs that hatch a mob, with
 * separate table values for aggressive and passive hatches. The result goes through the same
 * single-entry level/xp update that the other skills use.
 */
package me.moxie.listeners;

import java.util.HashMap;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;

public class ConstitutionXP implements Listener {
	public Moxie m;
	public ConstitutionXP(Moxie instance) {
		m = instance;
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void EntityTame (EntityTameEvent e) {
		if (e.getEntity() instanceof Wolf) {
			Player p = (Player) e.getOwner();
			if (!p.hasPermission("moxie.constitution")) return;
			// Each tame branch reads a fixed table key, WOLF or OCELOT, and passes that value on.
			Double x = m.ConstitutionXP.get("WOLF");
			ConstitutionXPProcess(p,x);
			return;
		} else if (e.getEntity() instanceof Ocelot) {
			Player p = (Player) e.getOwner();
			if (!p.hasPermission("moxie.constitution")) return;
			Double x = m.ConstitutionXP.get("OCELOT");
			ConstitutionXPProcess(p,x);
		}
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void EntitySpawn(PlayerEggThrowEvent e) {
		Player p = e.getPlayer();
		
		// Eggs that do not hatch give nothing.
		if (!p.hasPermission("moxie.constitution") || !e.isHatching()) return;
		// The name of the hatched type picks the table key. For example, CHICKEN is in the passive
		// list and gives PASSIVE xp, while ZOMBIE is not and gives AGGRESSIVE xp.
		Boolean check = isAggressive(e.getHatchingType().getName());
		if (check) {
			ConstitutionXPProcess(p, m.ConstitutionXP.get("AGGRESSIVE"));
		} else {
			ConstitutionXPProcess(p, m.ConstitutionXP.get("PASSIVE"));
		}
	}
	// true for aggressive mobs, false for passive ones
	public Boolean isAggressive(String s) {
		// Matching ignores case, and any name not listed here, including unknown ones, counts as
		// aggressive.
		if (s.equalsIgnoreCase("CHICKEN") || s.equalsIgnoreCase("COW") || s.equalsIgnoreCase("IRON_GOLEM") || s.equalsIgnoreCase("MUSHROOM_COW") || s.equalsIgnoreCase("OCELOT") || s.equalsIgnoreCase("PIG") || s.equalsIgnoreCase("SHEEP") || s.equalsIgnoreCase("SNOWMAN") || s.equalsIgnoreCase("SQUID") || s.equalsIgnoreCase("VILLAGER") || s.equalsIgnoreCase("WOLF")) return false;
		return true;
	}
	public void ConstitutionXPProcess(Player p, Double xpup) { 
		// A gain of zero changes nothing and sends no message.
		if (xpup == 0) return;
		HashMap<Double, Double> statsa = m.pc.returnConstitutionXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		for (Map.Entry<Double, Double> s : statsa.entrySet())
		{
			lvl = s.getKey();
			xp = s.getValue();

		}
		xp = xp+xpup;
		HashMap<Double, Double> statsb = m.pc.returnConstitutionXP(p.getName());

		// Threshold example: level 2 with multiplier 25 needs 100 xp, so 90 plus 15 gives 105, the
		// level becomes 3 and xp restarts at 0.
		Double t = (lvl*lvl*m.multipliers.get("Constitution"));
		if (xp>=t) { 
			lvl=lvl+1;
			statsb.clear();
			m.lue.levelUp(p, "Constitution", lvl);
			statsb.put(lvl,0.0);  

			m.Constitution.put(p.getName(), statsb);
		} else {
			statsb.clear();
			p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Constitution!");
			statsb.put(lvl,xp);  
			m.Constitution.put(p.getName(), statsb);
		}
	}
}
