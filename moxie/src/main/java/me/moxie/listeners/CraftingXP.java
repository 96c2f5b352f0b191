/*
 * Sends each crafting click to Cooking or Crafting xp. If the result's material name or numeric id
 * is in the cooking table, cooking xp is granted through the plugin's cooking listener; otherwise
 * the crafting table is tried by name, then by id. Each matching path first moves any cursor item
 * into the inventory and sends a notice. One table value is granted per event, whatever the stack
 * size of the result.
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
import org.bukkit.inventory.ItemStack;

public class CraftingXP implements Listener {
	public Moxie m;
	public CraftingXP(Moxie instance) {
		m = instance;
	}

	// crafted food counts as cooking xp, everything else as crafting xp
	@EventHandler(priority = EventPriority.LOWEST)
	public void PlayerCraft(CraftItemEvent e) {
		Player p = (Player) e.getWhoClicked();
		// The cooking lookup uses the material's toString without upper-casing, while the crafting
		// lookup below upper-cases name().
		if (m.CookingXP.containsKey(e.getCurrentItem().getType().toString())) { 
			// Without the cooking permission, handling ends here, so food never falls through to
			// crafting xp.
			if (!p.hasPermission("moxie.cooking")) return;
			// Shift-clicks only trigger a message; xp is still granted once.
			if (e.isShiftClick()) {
				m.msg.shiftClickError(p);
			}
			if (p.getItemOnCursor().getType() != Material.AIR) { 
				HashMap<Integer, ItemStack> left = p.getInventory().addItem(p.getItemOnCursor());
				ItemStack t = new ItemStack(Material.AIR);
				p.setItemOnCursor(left.isEmpty() ? t : left.get(0));
			}
			m.msg.sendInMoxie(p, "Added to inventory!");
			// Goes through the shared cooking listener object, which exists even when the Cooking
			// listener is not registered, so crafting food still adds Cooking xp in that case.
			m.cooking.CookingXPProcess(p, m.CookingXP.get(e.getCurrentItem().getType().toString()));
		} else if (m.CookingXP.containsKey(String.valueOf(e.getCurrentItem().getTypeId()))) {
			if (!p.hasPermission("moxie.cooking")) return;
			if (e.isShiftClick()) {
				m.msg.shiftClickError(p);
			}
			if (p.getItemOnCursor().getType() != Material.AIR) {
				HashMap<Integer, ItemStack> left = p.getInventory().addItem(p.getItemOnCursor());
				ItemStack t = new ItemStack(Material.AIR);
				p.setItemOnCursor(left.isEmpty() ? t : left.get(0));
			}
			m.msg.sendInMoxie(p, "Added to inventory!");
			m.cooking.CookingXPProcess(p, m.CookingXP.get(String.valueOf(e.getCurrentItem().getTypeId())));
		} else {
			if (!p.hasPermission("moxie.crafting")) return;
			if (e.isShiftClick()) {
				m.msg.shiftClickError(p);
			}
			String a = e.getCurrentItem().getType().name();
			Integer b = e.getCurrentItem().getTypeId();
			String c = b.toString();
			if (m.CraftingXP.containsKey(a.toUpperCase())) {
				if (p.getItemOnCursor().getType() != Material.AIR) { 
					HashMap<Integer, ItemStack> left = p.getInventory().addItem(p.getItemOnCursor());
					ItemStack t = new ItemStack(Material.AIR);
					p.setItemOnCursor(left.isEmpty() ? t : left.get(0));
				}
				m.msg.sendInMoxie(p, "Added to inventory!");
				CraftingXPProcess(p,m.CraftingXP.get(a.toUpperCase()));
			} else if	 (m.CraftingXP.containsKey(c)) {
				if (p.getItemOnCursor().getType() != Material.AIR) { 
					HashMap<Integer, ItemStack> left = p.getInventory().addItem(p.getItemOnCursor());
					ItemStack t = new ItemStack(Material.AIR);
					p.setItemOnCursor(left.isEmpty() ? t : left.get(0));
				}
				m.msg.sendInMoxie(p, "Added to inventory!");
				CraftingXPProcess(p,m.CraftingXP.get(c));
			}
		}
	}

	/**
	 * Same rule as the other skills: at level 1 with multiplier 50 the threshold is 50, so 40 xp
	 * plus 12 levels up to 2 and xp restarts at 0. Below the threshold, the gain is added and
	 * announced.
	 */
	public void CraftingXPProcess(Player p, Double xpup) { 
		if (xpup == 0) return;
		HashMap<Double, Double> statsa = m.pc.returnCraftingXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		for (Map.Entry<Double, Double> s : statsa.entrySet())
		{
			lvl = s.getKey();
			xp = s.getValue();

		}
		xp = xp+xpup;
		HashMap<Double, Double> statsb = m.pc.returnCraftingXP(p.getName());

		Double t = (lvl*lvl*m.multipliers.get("Crafting"));
		if (xp>=t) { 
			lvl=lvl+1;
			statsb.clear();
			m.lue.levelUp(p, "Crafting", lvl);
			statsb.put(lvl,0.0);  

			m.Crafting.put(p.getName(), statsb);
		} else {
			statsb.clear();
			p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Crafting!");
			statsb.put(lvl,xp);  
			m.Crafting.put(p.getName(), statsb);
		}
	}
}
