/*
 * Grants Strength experience when a player kills an entity while holding one of the listed axe
 * type ids and has moxie.strength. The amount is looked up by the entity type's upper-case name in
 * m.StrengthXP. StrengthXPProcess reads the player's level and xp through m.pc, adds the award,
 * and stores one level-to-xp pair in m.Strength. The level rises once xp reaches the level squared
 * times the Strength multiplier.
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
        if(e.getEntity().getKiller() instanceof Player) {
            Player p = e.getEntity().getKiller();
            // Axes only.
            if(p.getItemInHand().getTypeId()==258 || p.getItemInHand().getTypeId()==271 || p.getItemInHand().getTypeId()==275 || p.getItemInHand().getTypeId()==279 || p.getItemInHand().getTypeId()==286) {
            if(p.hasPermission("moxie.strength")) {
                String entityName = e.getEntityType().getName();
                if(entityName == null) return; // a player
                // Only upper-case keys in m.StrengthXP can match, since the looked-up name is
                // upper-cased here.
                entityName = entityName.toUpperCase();
                Double xpValue = 0.0;
                if(m.StrengthXP.containsKey(entityName)) {
                    // The dictionary contains the entity type we just killed, gives XP!
                    xpValue = m.StrengthXP.get(entityName);
                    StrengthXPProcess(p, xpValue);
                } else {
                    // We're not able to gain XP from this entity.
                    return;
                }
            } else {
                // Player does not have moxie.strength
                return;
            }
            }
        }

    }

    public void StrengthXPProcess (Player p, Double xpup) {
        if (xpup == 0) {
            return;
        }

        HashMap<Double, Double> oldStats = m.pc.returnStrengthXP(p.getName());
        
        Double lvl = 0.0;
        Double xp = 0.0;
        // The last entry iterated wins. An empty map starts at level 0, where a threshold of 0
        // makes any award a level-up.
        for(Map.Entry<Double, Double> entry : oldStats.entrySet()) {
             lvl = entry.getKey();
             xp = entry.getValue();
        }
        xp = xp + xpup;

        HashMap <Double, Double> newStats = m.pc.returnStrengthXP(p.getName());
        // Example: level 5 with multiplier 4 gives a threshold of 100. 97 xp plus 6 is 103, which
        // raises the level to 6.
        Double threshold = (lvl*lvl) * m.multipliers.get("Strength");
        
        if (xp >= threshold) {
            lvl = lvl + 1;
            newStats.clear();
            m.lue.levelUp(p, "Strength", lvl);
            // On level-up no gain message is sent; the stored pair becomes the new level with 0
            // xp.
            newStats.put(lvl, 0.0);
            m.Strength.put(p.getName(), newStats);
        } else {
            newStats.clear();
            p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Strength!");
            newStats.put(lvl, xp);
            m.Strength.put(p.getName(), newStats);
        }

    }

}
