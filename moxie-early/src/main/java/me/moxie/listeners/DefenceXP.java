/*
 * Grants Defence xp from two sources. Bare-handed kills of listed entity types give the reward
 * found in m.DefenceXP, and each hit from an entity on a blocking player with moxie.defence gives
 * a fixed 0.5 xp. Both paths feed DefenceXPProcess, which reads the player's level and xp from
 * m.pc, adds the gain, and writes one level-to-xp entry back into m.Defence. The skill levels up
 * when the total reaches lvl*lvl*multiplier.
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
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class DefenceXP implements Listener {

	public Moxie m;

	public DefenceXP(Moxie instance) {
		this.m = instance;

	}
	

	@EventHandler(priority = EventPriority.LOWEST)
	public void EntityDeath(EntityDeathEvent e) {
		if (e.getEntity().getKiller() instanceof Player) {
			Player p = e.getEntity().getKiller();
			
			// Bare-handed kills only
			if(p.getItemInHand() == null || p.getItemInHand().getTypeId() == 0){
				// Permission is checked only after the hand test, so kills made while holding an
				// item never reach it.
				if (!p.hasPermission("moxie.defence")) {
					this.m.msg.pexerror(p);
					return;
				}

				String a = e.getEntityType().getName();
				if (a == null) { // a player
					return;
				}
				a = a.toUpperCase();
				Double x = 0D;

				if (!this.m.DefenceXP.containsKey(a)) {
					return;
				} else {
					x = this.m.DefenceXP.get(a);
					DefenceXPProcess(p, x);
				}
			}

		}
	}
	
	/**
	 * HIGHEST priority makes this run after lower-priority handlers of the same event.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void EntityHit(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Player){
			Player p = (Player) e.getEntity();
			// Runs for every entity hit on a player, whether or not the player is blocking.
			if (!p.hasPermission("moxie.defence")) {
				this.m.msg.pexerror(p);
				return;
			}
			if(p.isBlocking()){
				// Each blocked hit gives 0.5 xp, so at level 1 with multiplier 10 it takes twenty
				// blocked hits to reach the threshold of 10.
				DefenceXPProcess(p, 0.5D);
			}
			
		}
		
	}

	

	public void DefenceXPProcess(Player p, Double xpup) {
		HashMap<Double, Double> statsa = this.m.pc.returnDefenceXP(p.getName());
		Double lvl = 0D;
		Double xp = 0D;
		// With no stored entry, level and xp stay 0, and a threshold of 0 means the first gain
		// levels up.
		for (Map.Entry<Double, Double> s : statsa.entrySet()) {
			lvl = s.getKey();
			xp = s.getValue();
		}

		xp = xp + xpup;
		HashMap<Double, Double> statsb = this.m.pc.returnDefenceXP(p.getName());
		Double t = (lvl * lvl) * this.m.multiplier;
		if (xp >= t) {
			lvl++;
			statsb.clear();
			this.m.lue.levelUp(p, "Defence", lvl);
			// A level-up resets xp to 0.
			statsb.put(lvl, 0D);
			this.m.Defence.put(p.getName(), statsb);

		} else {
			statsb.clear();
			p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "
					+ ChatColor.AQUA + xpup + ChatColor.DARK_PURPLE
					+ "xp in Defence!");
			statsb.put(lvl, xp);
			this.m.Defence.put(p.getName(), statsb);
		}

	}

}
