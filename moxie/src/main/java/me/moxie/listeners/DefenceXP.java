/*
 * Grants Defence experience from two events: a player killing an entity while the held item's type
 * id is 0, and a player being hit while blocking. Both handlers need the moxie.defence permission
 * and pass an amount to DefenceXPProcess. That method reads the player's stored level and xp
 * through m.pc, adds the award, and writes one level-to-xp pair back into m.Defence under the
 * player's name. A level is gained once xp reaches the level squared times the Defence multiplier.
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

    /**
     * The Moxie instance given to the constructor; every xp table, multiplier and per-skill stat
     * map used below is read through it.
     */
    public Moxie m;

    public DefenceXP(Moxie instance) {
        this.m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void EntityDeath(EntityDeathEvent e) {
        if(e.getEntity().getKiller() instanceof Player) {
            Player p = e.getEntity().getKiller();
            if(p.getItemInHand().getTypeId()== 0 || (p.getItemInHand()==null)) {
            if(p.hasPermission("moxie.defence")) {
                String entityName = e.getEntityType().getName();
                if(entityName == null) return; // a player
                // The name is upper-cased before lookup, so only upper-case keys in m.DefenceXP
                // can ever match a kill.
                entityName = entityName.toUpperCase();
                Double xpValue = 0.0;
                if(m.DefenceXP.containsKey(entityName)) {
                    // The dictionary contains the entity type we just killed, gives XP!
                    xpValue = m.DefenceXP.get(entityName);
                    DefenceXPProcess(p, xpValue);
                } else {
                    // We're not able to gain XP from this entity.
                    return;
                }
            } else {
                // Player does not have moxie.defence
                return;
            }
            }
        }

    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void EntityHit(EntityDamageByEntityEvent e) {
        if(e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();
            // Each hit taken while blocking is worth a fixed 0.5 xp, whatever damage was dealt,
            // and ignoreCancelled is not set on this handler.
            if(p.hasPermission("moxie.defence")) {
                // Player has the correct permission.
                if(p.isBlocking()) {
                    // The player was hit while blocking.
                    DefenceXPProcess(p, 0.5);
                }
            } else {
                return;
            }
        }
    }

    public void DefenceXPProcess (Player p, Double xpup) {
        if (xpup == 0) {
            return;
        }

        HashMap<Double, Double> oldStats = m.pc.returnDefenceXP(p.getName());
        
        Double lvl = 0.0;
        Double xp = 0.0;
        // The last entry iterated supplies level and xp; an empty map leaves both at 0.
        for(Map.Entry<Double, Double> entry : oldStats.entrySet()) {
             lvl = entry.getKey();
             xp = entry.getValue();
        }
        xp = xp + xpup;

        HashMap <Double, Double> newStats = m.pc.returnDefenceXP(p.getName());
        // Example: level 3 with multiplier 10 gives a threshold of 90. At level 0 the threshold is
        // 0, so the first non-zero award always raises the level to 1.
        Double threshold = (lvl*lvl) * m.multipliers.get("Defence");
        
        if (xp >= threshold) {
            lvl = lvl + 1;
            // On level-up the map is cleared and refilled with the new level and 0 xp, and no gain
            // message is sent. For example, 89.8 + 0.5 = 90.3 against 90 stores level 4 with 0 xp.
            newStats.clear();
            m.lue.levelUp(p, "Defence", lvl);
            newStats.put(lvl, 0.0);
            m.Defence.put(p.getName(), newStats);
        } else {
            newStats.clear();
            p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Defence!");
            newStats.put(lvl, xp);
            m.Defence.put(p.getName(), newStats);
        }

    }

}
