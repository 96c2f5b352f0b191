/*
 * Grants Mining experience when a player with moxie.mining breaks a block while holding one of the
 * listed pickaxe type ids. The award is looked up in m.MiningXP by the block's upper-case type
 * name, then by its numeric id as text. MiningXPProcess reads level and xp through m.pc, adds the
 * award, and stores one level-to-xp pair in m.Mining. The level rises once xp reaches the level
 * squared times the Mining multiplier.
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
import org.bukkit.event.block.BlockBreakEvent;

public class MiningXP implements Listener {

    public Moxie m;

    public MiningXP(Moxie instance) {
        this.m = instance;
    }

    // once the break stands: another plug-in may cancel it
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void PlayerMining(BlockBreakEvent e) {
        Player p = e.getPlayer();
        if(p.hasPermission("moxie.mining")) {
            // OK, we can proceed.
        } else {
            return;
        }
        // Check which block the player just broke.
        String blockName = e.getBlock().getType().toString();
        Integer blockId = e.getBlock().getType().getId();
        // The numeric id as text serves as a fallback key, so the table may list blocks either by
        // upper-case type name or by id.
        String blockIdText = blockId.toString();
        // Pickaxes only.
        if(p.getItemInHand().getTypeId() == 257 || p.getItemInHand().getTypeId() == 270 || p.getItemInHand().getTypeId() == 274 || p.getItemInHand().getTypeId() == 278 || p.getItemInHand().getTypeId() == 285) {
            // A name key takes precedence: when both forms are listed, only the name's value is
            // used. A block listed under neither form gives nothing.
            if(m.MiningXP.containsKey(blockName.toUpperCase())) {
                MiningXPProcess(p, m.MiningXP.get(blockName.toUpperCase()));
            } else if(m.MiningXP.containsKey(blockIdText)) {
                MiningXPProcess(p, m.MiningXP.get(blockIdText));
            }
        }

    }

    public void MiningXPProcess(Player p, Double xpup) {
        if (xpup == 0) {
            return;
        }

        HashMap<Double, Double> oldStats = m.pc.returnMiningXP(p.getName());

        Double lvl = 0.0;
        Double xp = 0.0;
        // The last entry iterated wins; an empty map means level 0, where a threshold of 0 turns
        // any award into a level-up.
        for(Map.Entry<Double, Double> entry : oldStats.entrySet()) {
             lvl = entry.getKey();
             xp = entry.getValue();
        }
        xp = xp + xpup;

        HashMap <Double, Double> newStats = m.pc.returnMiningXP(p.getName());
        // Example: level 6 with multiplier 3 gives a threshold of 108. 100 xp plus 8 reaches it,
        // so the player moves to level 7 with 0 xp.
        Double threshold = (lvl*lvl) * m.multipliers.get("Mining");

        if (xp >= threshold) {
            lvl = lvl + 1;
            newStats.clear();
            m.lue.levelUp(p, "Mining", lvl);
            newStats.put(lvl, 0.0);
            m.Mining.put(p.getName(), newStats);
        } else {
            newStats.clear();
            p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Mining!");
            newStats.put(lvl, xp);
            m.Mining.put(p.getName(), newStats);
        }
    }

}
