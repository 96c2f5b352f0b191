/*
 * Grants Fishing experience to players with moxie.fishing. A failed cast earns the LINETHROW value
 * from m.FishingXP and a caught fish earns the CATCH value. FishingXPProcess reads the stored
 * level and xp through m.pc, adds the award, and stores one level-to-xp pair in m.Fishing. The
 * level rises once xp reaches the level squared times the Fishing multiplier.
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
import org.bukkit.event.player.PlayerFishEvent;

public class FishingXP implements Listener {

    public Moxie m;

    public FishingXP(Moxie instance) {
        this.m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void CastLine(PlayerFishEvent e) {
        Player p = e.getPlayer();
        if(p.hasPermission("moxie.fishing")) {
            // OK, we can proceed.
        } else {
            return;
        }

        // We want to detect a fish being caught and process the player gaining XP.
        if(e.getState() == PlayerFishEvent.State.FAILED_ATTEMPT) {
            // User has thrown line, no fish caught.
            FishingXPProcess(p, m.FishingXP.get("LINETHROW"));
        } else if (e.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
            // User has caught a fish!
            FishingXPProcess(p, m.FishingXP.get("CATCH"));
        } else {
            // Any state other than a failed attempt or a caught fish earns nothing.
            return;
        }

    }

    public void FishingXPProcess (Player p, Double xpup) {
        if (xpup == 0) {
            return;
        }

        HashMap<Double, Double> oldStats = m.pc.returnFishingXP(p.getName());

        Double lvl = 0.0;
        Double xp = 0.0;
        // The last entry iterated wins; an empty map leaves level and xp at 0, so the first award
        // always levels up.
        for(Map.Entry<Double, Double> entry : oldStats.entrySet()) {
             lvl = entry.getKey();
             xp = entry.getValue();
        }
        xp = xp + xpup;

        HashMap <Double, Double> newStats = m.pc.returnFishingXP(p.getName());
        // Example: level 2 with multiplier 25 needs 100 xp. 95 + 10 reaches it, so the player
        // becomes level 3 with 0 xp.
        Double threshold = (lvl*lvl) * m.multipliers.get("Fishing");

        if (xp >= threshold) {
            lvl = lvl + 1;
            newStats.clear();
            m.lue.levelUp(p, "Fishing", lvl);
            newStats.put(lvl, 0.0);
            m.Fishing.put(p.getName(), newStats);
        } else {
            newStats.clear();
            p.sendMessage(ChatColor.DARK_PURPLE + "You just earned "+ChatColor.AQUA+xpup+ChatColor.DARK_PURPLE+" xp in Fishing!");
            newStats.put(lvl, xp);
            m.Fishing.put(p.getName(), newStats);
        }

    }

}
