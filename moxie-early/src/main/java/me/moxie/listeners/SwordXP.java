/*
 * Grants Attack xp, stored under m.Swords, when a player with moxie.attack kills a listed entity
 * type while holding an item whose numeric type id matches one of five fixed values. Rewards come
 * from m.SwordsXP, keyed by upper-cased entity type name. SwordsXPProcess adds the reward to the
 * level and xp read from m.pc. It then either levels up, announcing this through m.lue and
 * resetting xp to 0, or stores the new total and tells the player.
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

public class SwordXP implements Listener {

	public Moxie m;
	
	public SwordXP(Moxie instance){
		this.m = instance;
		
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void EntityDeath(EntityDeathEvent e) {
        // getKiller returns null for deaths with no player killer, and null fails this instanceof
        // test.
        if(e.getEntity().getKiller() instanceof Player) {
            Player p = e.getEntity().getKiller();

            // Swords
            if (p.getItemInHand().getTypeId() == 276 || p.getItemInHand().getTypeId() == 283 || p.getItemInHand().getTypeId() == 272 || p.getItemInHand().getTypeId() == 268 || p.getItemInHand().getTypeId() == 267) {
                if(!p.hasPermission("moxie.attack")){
     				this.m.msg.pexerror(p);
     				return;
     			}
                
                String a = e.getEntityType().getName();
                if (a == null) { // a player
                	return;
                }
                a = a.toUpperCase();
                Double x = 0D;
                
        		// Entity types not in the table give nothing and send no message.
        		if(!this.m.SwordsXP.containsKey(a)){
        			return;
        		} else {
        			x = this.m.SwordsXP.get(a);
        			SwordsXPProcess(p,x);
        		}
                
            }
            
        }
    }
	
	public void SwordsXPProcess(Player p, Double xpup){
		HashMap<Double,Double> statsa = this.m.pc.returnSwordXP(p.getName());
		Double lvl = 0D;
		Double xp = 0D;
		for (Map.Entry<Double, Double> s : statsa.entrySet()) {
		    lvl = s.getKey();
		    xp = s.getValue();
		}
		
		xp = xp + xpup;
		HashMap<Double,Double> statsb = this.m.pc.returnSwordXP(p.getName());
		// Worked example with multiplier 10: level 3 with 80 xp and a reward of 12 gives 92
		// against a threshold of 90, so the level becomes 4 and xp becomes 0.
		Double t = (lvl * lvl) * this.m.multiplier;
		if(xp >= t){
			lvl ++;
			statsb.clear();
			this.m.lue.levelUp(p, "Attack", lvl);
			statsb.put(lvl, 0D);
			this.m.Swords.put(p.getName(), statsb);
			
		} else {
			// The message reports only the reward, not the new total.
			p.sendMessage(ChatColor.DARK_PURPLE + "You just earned " + ChatColor.AQUA + xpup + ChatColor.DARK_PURPLE + "xp in Attack!");
			statsb.clear();
			statsb.put(lvl, xp);
			this.m.Swords.put(p.getName(), statsb);
		}
	}

}
