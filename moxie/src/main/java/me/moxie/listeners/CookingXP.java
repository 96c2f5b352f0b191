/*
 * Awards Cooking xp when a player takes items out of a furnace, scaled by the number of items
 * taken, and keeps the player's Cooking level and xp in the shared map. CraftingXP also calls the
 * update method here for crafted food.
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
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.inventory.ItemStack;

public class CookingXP implements Listener {
	public Moxie m;
	public CookingXP(Moxie instance) {
		m = instance;
	}
	@EventHandler(priority = EventPriority.LOWEST)
	public void CraftFood(CraftItemEvent e)  {
		
	}

	// XP is awarded per extracted item, looked up by material name or numeric id
	@EventHandler(priority = EventPriority.LOWEST)
	public void Smelt(FurnaceExtractEvent e) {
		Player p = e.getPlayer();
		// Unlike the other listeners, a missing permission sends an error message before
		// returning.
		if (!p.hasPermission("moxie.cooking")) {
			m.msg.pexerror(p);
			return;
		}
		String a = e.getItemType().toString();
		Integer b = e.getItemType().getId();
		// The numeric id as text is the fallback key when the material name has no entry.
		String c = b.toString();
		// A zero amount only triggers a message. Processing goes on, and the xp then comes to
		// zero, which the update ignores.
		if (e.getItemAmount() == 0) {
			m.msg.shiftClickError2(p);
		}
		if (m.CookingXP.containsKey(a.toUpperCase())) {
			Double d = m.CookingXP.get(a.toUpperCase());
			// Any item on the cursor is pushed into the inventory. addItem returns what did not
			// fit, keyed by argument index, so entry 0 is the leftover of this single item and
			// stays on the cursor; otherwise the cursor is emptied.
			if (e.getPlayer().getItemOnCursor().getType() != Material.AIR) { 
				HashMap<Integer, ItemStack> left = p.getInventory().addItem(e.getPlayer().getItemOnCursor());
				ItemStack t = new ItemStack(Material.AIR);
				p.setItemOnCursor(left.isEmpty() ? t : left.get(0));
			}
			
			// For example, 5 items at 1.5 each give 7.5 xp.
			CookingXPProcess(p,d*e.getItemAmount());
			m.msg.sendInMoxie(p, "Added to inventory!");
		} else if	 (m.CookingXP.containsKey(c)) {
			Double d = m.CookingXP.get(c);
			if (e.getPlayer().getItemOnCursor().getType() != Material.AIR) { 
				HashMap<Integer, ItemStack> left = p.getInventory().addItem(e.getPlayer().getItemOnCursor());
				ItemStack t = new ItemStack(Material.AIR);
				p.setItemOnCursor(left.isEmpty() ? t : left.get(0));
			}
			CookingXPProcess(p,d*e.getItemAmount());
			m.msg.sendInMoxie(p, "Added to inventory!");
		}
	}
	public void CookingXPProcess(Player p, Double xpup) { 
		if (xpup == 0) return;
		HashMap<Double, Double> statsa = m.pc.returnCookingXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		for (Map.Entry<Double, Double> s : statsa.entrySet())
		{
			lvl = s.getKey();
			xp = s.getValue();

		}
		xp = xp+xpup;
		HashMap<Double, Double> statsb = m.pc.returnCookingXP(p.getName());

		Double t = (lvl*lvl*m.multipliers.get("Cooking"));
		if (xp>=t) { 
			lvl=lvl+1;
			statsb.clear();
			m.lue.levelUp(p, "Cooking", lvl);
			statsb.put(lvl,0.0);  

			m.Cooking.put(p.getName(), statsb);
		} else {
			statsb.clear();
			p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Cooking!");
			statsb.put(lvl,xp);  
			m.Cooking.put(p.getName(), statsb);
		}
	}
}
