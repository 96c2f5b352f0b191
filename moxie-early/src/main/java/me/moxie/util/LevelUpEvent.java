/*
 * Marks a player's skill level-up by spawning four fireworks where the player stands, telling the
 * player, and announcing it to the server when the plugin's broadcastLevelGain flag is set.
 */
package me.moxie.util;

import me.moxie.Moxie;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class LevelUpEvent {

	public Moxie m;
	
	
	public LevelUpEvent(Moxie instance) {
		m = instance;
	}
	
	
	/**
	 * abil is shown as given and lvl is truncated by intValue, so 5.0 is shown as 5.
	 */
	public void levelUp(Player p, String abil, Double lvl) {
		FireworkEffect blueEffect = FireworkEffect.builder().flicker(true).withColor(Color.BLUE).with(FireworkEffect.Type.BURST).trail(false).build();
		FireworkEffect orangeEffect = FireworkEffect.builder().flicker(true).withColor(Color.ORANGE).with(FireworkEffect.Type.BURST).trail(false).build();
		FireworkEffect limeEffect = FireworkEffect.builder().flicker(true).withColor(Color.LIME).with(FireworkEffect.Type.BURST).trail(false).build();
		FireworkEffect redEffect = FireworkEffect.builder().flicker(true).withColor(Color.RED).with(FireworkEffect.Type.BURST).trail(false).build();
		
		Firework firework1 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta firework1Meta = firework1.getFireworkMeta();
		Firework firework2 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta firework2Meta = firework2.getFireworkMeta();
		Firework firework3 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta firework3Meta = firework3.getFireworkMeta();
		Firework firework4 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta firework4Meta = firework4.getFireworkMeta();
		
		
		// All four colour effects are added to the first firework; the other three keep their meta
		// as spawned apart from the power setting.
		firework1Meta.addEffect(blueEffect);
		firework1Meta.addEffect(orangeEffect);
		firework1Meta.addEffect(limeEffect);
		firework1Meta.addEffect(redEffect);
		
		// Power 0 gives the shortest flight, so the bursts go off close to the player.
		firework1Meta.setPower(0);
		firework2Meta.setPower(0);
		firework3Meta.setPower(0);
		firework4Meta.setPower(0);
		
		// Changes to a FireworkMeta take effect only once it is set back on the entity.
		firework1.setFireworkMeta(firework1Meta);
		firework2.setFireworkMeta(firework2Meta);
		firework3.setFireworkMeta(firework3Meta);
		firework4.setFireworkMeta(firework4Meta);
		
		
		p.sendMessage(ChatColor.GOLD + "You just leveled up " + ChatColor.GREEN + abil + ChatColor.GOLD + " to level " + ChatColor.GREEN + lvl.intValue() + ChatColor.GOLD + ".");
		// Players other than the one leveling up see the message only when this flag is on.
		if (m.broadcastLevelGain) {
			Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + p.getName() + " just leveled up " + ChatColor.AQUA + abil + ChatColor.DARK_PURPLE + " to level " + ChatColor.AQUA + lvl.intValue() + ChatColor.DARK_PURPLE + ".");
		}
	}
	
}
