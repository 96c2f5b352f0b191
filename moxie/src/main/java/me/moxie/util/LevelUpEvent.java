/*
 * Celebrates a player's level gain in a named ability. levelUp spawns eight firework entities at
 * the player's location, attaches flickering burst effects in two launch powers, then tells the
 * player their new level. When the plugin's broadcastLevelGain flag is set, it also announces the
 * level gain to the whole server. The plugin instance passed to the constructor is kept only to
 * read that flag.
 */
package me.moxie.util;

import me.moxie.Moxie;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class LevelUpEvent {
	
	/**
	 * Plugin instance whose broadcastLevelGain flag is read on each levelUp call, so a change to
	 * the flag takes effect without rebuilding this object.
	 */
	public Moxie m;
	
	public LevelUpEvent(Moxie instance)
	{
		m = instance;
	}

	public void levelUp(Player p, String abil, Double lvl)
	{
		// Eight effects are built fresh on every call; they share flicker, burst shape and no
		// trail, and differ only in colour, with red used twice.
		FireworkEffect f1 = FireworkEffect.builder().flicker(true).withColor(Color.BLUE).with(Type.BURST).trail(false).build();
		FireworkEffect f2 = FireworkEffect.builder().flicker(true).withColor(Color.ORANGE).with(Type.BURST).trail(false).build();
		FireworkEffect f3 = FireworkEffect.builder().flicker(true).withColor(Color.LIME).with(Type.BURST).trail(false).build();
		FireworkEffect f4 = FireworkEffect.builder().flicker(true).withColor(Color.RED).with(Type.BURST).trail(false).build();
		FireworkEffect f5 = FireworkEffect.builder().flicker(true).withColor(Color.WHITE).with(Type.BURST).trail(false).build();
		FireworkEffect f6 = FireworkEffect.builder().flicker(true).withColor(Color.YELLOW).with(Type.BURST).trail(false).build();
		FireworkEffect f7 = FireworkEffect.builder().flicker(true).withColor(Color.RED).with(Type.BURST).trail(false).build();
		FireworkEffect f8 = FireworkEffect.builder().flicker(true).withColor(Color.SILVER).with(Type.BURST).trail(false).build();
		// Each spawn puts a firework at the player's current location; the meta returned is a copy
		// that has no effect until it is written back with setFireworkMeta.
		Firework fw1 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta meta1 = fw1.getFireworkMeta();
		Firework fw2 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta meta2 = fw2.getFireworkMeta();
		Firework fw3 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta meta3 = fw3.getFireworkMeta();
		Firework fw4 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta meta4 = fw4.getFireworkMeta();
		Firework fw5 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta meta5 = fw1.getFireworkMeta();
		Firework fw6 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta meta6 = fw2.getFireworkMeta();
		Firework fw7 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta meta7 = fw3.getFireworkMeta();
		Firework fw8 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta meta8 = fw4.getFireworkMeta();
		meta1.addEffect(f1);
		meta2.addEffect(f2);
		meta3.addEffect(f3);
		meta4.addEffect(f4);
		meta5.addEffect(f5);
		meta6.addEffect(f6);
		meta7.addEffect(f7);
		meta8.addEffect(f8);
		// Power sets flight time before detonation: the first four use 0 and the rest use 1, so
		// the bursts come in two waves at different heights.
		meta1.setPower(0);
		meta2.setPower(0);
		meta3.setPower(0);
		meta4.setPower(0);
		meta5.setPower(1);
		meta6.setPower(1);
		meta7.setPower(1);
		meta8.setPower(1);
		// Writing the meta back is the step that applies effects and power to each spawned entity.
		fw1.setFireworkMeta(meta1);
		fw2.setFireworkMeta(meta2);
		fw3.setFireworkMeta(meta3);
		fw4.setFireworkMeta(meta4);
		fw5.setFireworkMeta(meta5);
		fw6.setFireworkMeta(meta6);
		fw7.setFireworkMeta(meta7);
		fw8.setFireworkMeta(meta8);
		// intValue truncates the level, so 4.9 shows as 4; a null lvl throws here after the
		// fireworks already exist.
		p.sendMessage(ChatColor.GOLD + "You just leveled up " + ChatColor.GREEN + abil + ChatColor.GOLD + " to level " + ChatColor.GREEN +lvl.intValue()+ChatColor.GOLD + ".");
		if (m.broadcastLevelGain) Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + p.getName() + " just leveled up " + ChatColor.AQUA + abil + ChatColor.DARK_PURPLE + " to level " + ChatColor.AQUA + lvl.intValue() + ChatColor.DARK_PURPLE + ".");
	}
}
