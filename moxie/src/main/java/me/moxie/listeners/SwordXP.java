/*
 * Grants Attack experience when a player with moxie.attack kills an entity while holding one of
 * the listed sword type ids. The amount is looked up by upper-case entity type name in m.SwordsXP.
 * SwordsXPProcess reads the player's level and xp through m.pc.returnSwordXP, adds the award, and
 * stores one level-to-xp pair in m.Swords. Level-ups are passed to m.lue.levelUp under the name
 * Attack, and the next level needs the level squared times the Attack multiplier.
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

    public SwordXP(Moxie instance) {
        this.m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void EntityDeath(EntityDeathEvent e) {
        if(e.getEntity().getKiller() instanceof Player) {
            Player p = e.getEntity().getKiller();
            // Swords only.
            if(p.getItemInHand().getTypeId()==276 || p.getItemInHand().getTypeId()==283 || p.getItemInHand().getTypeId()==272 || p.getItemInHand().getTypeId()==268 || p.getItemInHand().getTypeId()==267) {
            if(p.hasPermission("moxie.attack")) {
                String entityName = e.getEntityType().getName();
                if(entityName == null) return; // a player
                // Only upper-case keys in m.SwordsXP can match after this conversion.
                entityName = entityName.toUpperCase();
                Double xpValue = 0.0;
                if(m.SwordsXP.containsKey(entityName)) {
                    // The dictionary contains the entity type we just killed, gives XP!
                    xpValue = m.SwordsXP.get(entityName);
                    SwordsXPProcess(p, xpValue);
                } else {
                    // We're not able to gain XP from this entity.
                    return;
                }
            } else {
                // Player does not have moxie.attack
                return;
            }
            }
        }

    }

    public void SwordsXPProcess (Player p, Double xpup) {
        // A zero table value returns here, so a listed entity worth 0 xp gives no message and no
        // change.
        if (xpup == 0) {
            return;
        }

        HashMap<Double, Double> oldStats = m.pc.returnSwordXP(p.getName());

        Double lvl = 0.0;
        Double xp = 0.0;
        // The last entry iterated wins; an empty map leaves level and xp at 0.
        for(Map.Entry<Double, Double> entry : oldStats.entrySet()) {
             lvl = entry.getKey();
             xp = entry.getValue();
        }
        xp = xp + xpup;

        HashMap <Double, Double> newStats = m.pc.returnSwordXP(p.getName());
        // Example: level 1 with multiplier 50 needs 50 xp. 45 + 3 is 48, so the player stays at
        // level 1 with 48 xp and gets a gain message.
        Double threshold = (lvl*lvl) * (m.multipliers.get("Attack"));

        if (xp >= threshold) {
            lvl = lvl + 1;
            newStats.clear();
            m.lue.levelUp(p, "Attack", lvl);
            newStats.put(lvl, 0.0);
            m.Swords.put(p.getName(), newStats);
        } else {
            p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Attack!");
            newStats.clear();
            newStats.put(lvl, xp);
            m.Swords.put(p.getName(), newStats);
        }

    }

}
