/*
 * Keeps per-player skill levels, XP and kill and death counts in memory while players are online,
 * and loads the plugin's settings and XP reward tables from YAML into maps held on the Moxie
 * plugin object. FileAdmin copies bundled defaults, then loadConfigData fills SkillsEnabled and
 * multipliers, which loadXPValues reads to decide which tables to load, so the config load has to
 * come first. A join reads Data/<name>.yml into the per-skill maps, a quit writes them back and
 * drops the entries, and deaths increment the counters in between. spinUp schedules a repeating
 * cycle that saves every online player and loads them again.
 */
package me.moxie.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class DataLoader implements Listener {
	/**
	 * Every map read or written here lives on this plugin object, so other listeners that use
	 * those maps see the same state.
	 */
	public Moxie m;
	public DataLoader(Moxie plugin) {
		this.m = plugin;
	}
	
	/**
	 * A default file is copied only when none exists, so a file the server owner has edited is
	 * never overwritten.
	 */
	public void FileAdmin() {
		if(!(m.getDataFolder().exists())) {
			// mkdir creates only the last folder in the path, which is enough because the plugin's
			// data folder sits directly under the plugins directory.
			m.getDataFolder().mkdir();
		}
		File nf = new File(m.getDataFolder(),"XPValues.yml");
		if(!nf.exists()) {
			m.dl.deployDefaultFile("XPValues.yml");
		}
		nf = new File(m.getDataFolder(),"Config.yml");
		if(!nf.exists()) {
			m.dl.deployDefaultFile("Config.yml");
		}
	}

	/**
	 * Each direct child of Skills gets an enabled flag, and only enabled skills get a multiplier.
	 * Bukkit returns false or 0.0 for missing keys, so "Skills.Mining.enabled: true, Multiplier:
	 * 1.5" gives SkillsEnabled{Mining=true}, multipliers{Mining=1.5}, and a skill with no
	 * Multiplier gets 0.0. With no Skills section nothing is stored, and the maps keep whatever
	 * they already held.
	 */
	public void loadConfigData() {
		File nf = new File(m.getDataFolder(),"Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		ConfigurationSection sec = cfg.getConfigurationSection("Skills");
		if(sec != null) {
			for(String key : sec.getKeys(false)) {
				m.SkillsEnabled.put(key, cfg.getBoolean("Skills." + key + ".enabled"));
				if(cfg.getBoolean("Skills." + key + ".enabled")) 
					m.multipliers.put(key, cfg.getDouble("Skills." + key + ".Multiplier"));
			}
		}
		else return;
	}
	
	/**
	 * Keys are matched by substring in a fixed order and the first match wins, so a key like
	 * "AttackStrength" goes to the Attack branch. The target maps are not cleared first, so a
	 * reload overwrites the keys it finds and leaves older keys in place.
	 */
	public void loadXPValues() {
		File nf = new File(m.getDataFolder(),"XPValues.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		ConfigurationSection sec = cfg.getConfigurationSection("Skills");
		if(sec != null) {
			for(String key : sec.getKeys(false)) {
				if(key.contains("Attack")) {
					// SkillsEnabled.get is unboxed directly, so a skill in XPValues.yml with no
					// entry in Config.yml throws a NullPointerException here, and the same applies
					// in each branch below.
					if(m.SkillsEnabled.get(key)) {
						ConfigurationSection a = cfg.getConfigurationSection("Skills."+key);
						for(String s : a.getKeys(false)) {
							// Each child key under the skill, for example an item or mob name,
							// becomes one XP reward entry. The Attack section fills the map named
							// SwordsXP.
							m.SwordsXP.put(s, cfg.getDouble("Skills."+key+"."+s));
						}
					}
				}
				else if(key.contains("Strength")) {
					if(m.SkillsEnabled.get(key)) {
						ConfigurationSection a = cfg.getConfigurationSection("Skills."+key);
						for(String s : a.getKeys(false)) {
							m.StrengthXP.put(s, cfg.getDouble("Skills."+key+"."+s));
						}
					}
				}
				else if(key.contains("Defence")) {
					if(m.SkillsEnabled.get(key)) {
						ConfigurationSection a = cfg.getConfigurationSection("Skills."+key);
						for(String s : a.getKeys(false)) {
							m.DefenceXP.put(s, cfg.getDouble("Skills."+key+"."+s));
						}
					}
				}
				else if(key.contains("Archery")) {
					if(m.SkillsEnabled.get(key)) {
						ConfigurationSection a = cfg.getConfigurationSection("Skills."+key);
						for(String s : a.getKeys(false)) {
							m.ArcheryXP.put(s, cfg.getDouble("Skills."+key+"."+s));
						}
					}
				}
				else if(key.contains("Enchanting")) {
					if(m.SkillsEnabled.get(key)) {
						// Enchanting stores a single rate instead of a table, and it is read from
						// XPLevelCostRate.
						m.EnchantxpLevelRateCost = cfg.getDouble("Skills."+key+".XPLevelCostRate");
					}
				}
				else if(key.contains("Constitution")) {
					if(m.SkillsEnabled.get(key)) {
						// Constitution has no table. Four fixed config names are read and stored
						// under the uppercase keys WOLF, OCELOT, PASSIVE and AGGRESSIVE.
						m.ConstitutionXP.put("WOLF", cfg.getDouble("Skills."+key+".TamingWolf"));
						m.ConstitutionXP.put("OCELOT", cfg.getDouble("Skills."+key+".TamingOcelot"));
						m.ConstitutionXP.put("PASSIVE", cfg.getDouble("Skills."+key+".SpawningPassiveMob"));
						m.ConstitutionXP.put("AGGRESSIVE", cfg.getDouble("Skills."+key+".SpawningAggressiveMob"));
					}
				}
				else if(key.contains("Crafting")) {
					if(m.SkillsEnabled.get(key)) {
						ConfigurationSection a = cfg.getConfigurationSection("Skills."+key);
						for(String s : a.getKeys(false)) {
							m.CraftingXP.put(s, cfg.getDouble("Skills."+key+"."+s));
						}
					}
				}
				else if(key.contains("Mining")) {
					if(m.SkillsEnabled.get(key)) {
						ConfigurationSection a = cfg.getConfigurationSection("Skills."+key);
						for(String s : a.getKeys(false)) {
							m.MiningXP.put(s, cfg.getDouble("Skills."+key+"."+s));
						}
					}
				}
				else if(key.contains("Smelting")) {
					if(m.SkillsEnabled.get(key)) {
						// The anvil reward and the furnace table go into one map, so a FurnaceUse
						// child named ANVIL would replace the AnvilUse value.
						m.SmeltingXP.put("ANVIL", cfg.getDouble("Skills."+key+".AnvilUse"));
						ConfigurationSection a = cfg.getConfigurationSection("Skills."+key+".FurnaceUse");
						for(String s : a.getKeys(false)) {
							m.SmeltingXP.put(s, cfg.getDouble("Skills."+key+".FurnaceUse."+s));
						}
					}
				}
				else if(key.contains("Fishing")) {
					if(m.SkillsEnabled.get(key)) {
						// Fishing stores only two fixed values, one for throwing the line and one
						// for a catch.
						m.FishingXP.put("LINETHROW", cfg.getDouble("Skills."+key+".LineThrow"));
						m.FishingXP.put("CATCH", cfg.getDouble("Skills."+key+".Catch"));
					}
				}
				else if(key.contains("Cooking")) {
					if(m.SkillsEnabled.get(key)) {
						ConfigurationSection a = cfg.getConfigurationSection("Skills."+key);
						for(String s : a.getKeys(false)) {
							m.CookingXP.put(s, cfg.getDouble("Skills."+key+"."+s));
						}
					}
				}
				else if(key.contains("Woodcutting")) {
					if(m.SkillsEnabled.get(key)) {
						ConfigurationSection a = cfg.getConfigurationSection("Skills."+key);
						for(String s : a.getKeys(false)) {
							m.WoodcuttingXP.put(s, cfg.getDouble("Skills."+key+"."+s));
						}
					}
				}
				else if(key.contains("Agility")) {
					if(m.SkillsEnabled.get(key)) {
						m.AgilityXPType = cfg.getString("Skills."+key+".XPGainType");
						// Only FallDistance or DamageTaken is accepted, ignoring case, and the
						// value is kept as written. For example, "damagetaken" stays
						// "damagetaken", while "Speed" becomes "FallDistance".
						if(!(m.AgilityXPType.equalsIgnoreCase("FallDistance") || m.AgilityXPType.equalsIgnoreCase("DamageTaken"))) {
							m.AgilityXPType = "FallDistance";
						}
						// This is the XP given per unit of whichever measure AgilityXPType
						// selects.
						m.AgilityXPPerUnit = cfg.getDouble("Skills."+key+".XPPerUnit");
					}
				}
			}
		}
		else return;
	}

	/**
	 * A join loads the player's saved file into the shared maps, and a quit writes those maps
	 * back.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		PlayerBootUp(p);
	}
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		PlayerBootDown(p);
	}
	@EventHandler
	public void playerDeath(EntityDeathEvent e) {
		// In a player-versus-player kill both counters go up. Other player deaths raise only the
		// victim's count, and non-player deaths change nothing.
		if(e.getEntity() instanceof Player && e.getEntity().getKiller() instanceof Player) {
			Player victim = (Player) e.getEntity();
			Player killer = e.getEntity().getKiller();
			// The counts are unboxed, so this relies on PlayerBootUp having put entries for both
			// names. A missing entry would throw here.
			Integer dc = m.deaths.get(victim.getName());
			Integer kc = m.kills.get(killer.getName());
			dc = dc + 1;
			kc = kc + 1;
			m.deaths.put(victim.getName(), dc);
			m.kills.put(killer.getName(), kc);
		}
		else if(e.getEntity() instanceof Player) {
			Player victim = (Player) e.getEntity();
			Integer dc = m.deaths.get(victim.getName());
			dc = dc + 1;
			m.deaths.put(victim.getName(), dc);
		}
	}
	/**
	 * New players get a file with defaults. Every player, new or returning, is then read back from
	 * disk the same way. Each skill is stored as the text "level,xp" and becomes a one-entry map
	 * from level to xp. The Attack skill lands in m.Swords.
	 */
	public void PlayerBootUp(Player p) {
		File nf = new File(m.getDataFolder(),"Data/" + p.getName()+".yml");
		if(!nf.exists()) {
			System.out.println("New Player found.");
			// Loading a file that does not exist yet gives an empty configuration, which is then
			// filled and saved.
			FileConfiguration newConfig = YamlConfiguration.loadConfiguration(nf);
			newConfig.set("Name", p.getName());
			newConfig.set("FirstLogin", new Date());
			newConfig.set("LastLogin", new Date());
			// Playing time is stored in milliseconds, and PlayerBootDown adds each session to it.
			newConfig.set("PlayingTime", 0L);
			newConfig.set("Kills", 0);
			newConfig.set("Deaths", 0);
			newConfig.set("Skills.Attack", "1,1");
			newConfig.set("Skills.Strength", "1,1");
			newConfig.set("Skills.Defence", "1,1");
			newConfig.set("Skills.Archery", "1,1");
			newConfig.set("Skills.Enchanting", "1,1");
			newConfig.set("Skills.Constitution", "1,1");
			newConfig.set("Skills.Crafting", "1,1");
			newConfig.set("Skills.Mining", "1,1");
			newConfig.set("Skills.Smelting", "1,1");
			newConfig.set("Skills.Fishing", "1,1");
			newConfig.set("Skills.Cooking", "1,1");
			newConfig.set("Skills.Woodcutting", "1,1");
			newConfig.set("Skills.Agility", "1,1");
			try {
				newConfig.save(nf);
			}
			catch(IOException ioe) {
				ioe.printStackTrace();
			}
		}
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		m.kills.put(p.getName(), cfg.getInt("Kills"));
		m.deaths.put(p.getName(), cfg.getInt("Deaths"));
		// The join time is recorded here so that PlayerBootDown can work out how long the session
		// lasted.
		m.dates.put(p.getName(), new Date());
		// each skill is stored as "level,xp"
		String raw = cfg.getString("Skills.Attack");
		// For example, "12.0,340.5" splits into "12.0" and "340.5", giving level 12.0 and xp
		// 340.5. A missing key makes getString return null, so split throws. A value without a
		// comma throws on parts[1].
		String[] parts = raw.split(",");
		Double lvl = Double.parseDouble(parts[0]);
		Double xp = Double.parseDouble(parts[1]);
		// A fresh map is built for each skill, so no two skills share a map object, which matters
		// because PlayerBootDown clears each map it saves.
		HashMap<Double, Double> skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Swords.put(p.getName(), skill);
		raw = cfg.getString("Skills.Strength");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Strength.put(p.getName(), skill);
		raw = cfg.getString("Skills.Defence");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Defence.put(p.getName(), skill);
		raw = cfg.getString("Skills.Archery");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Archery.put(p.getName(), skill);
		raw = cfg.getString("Skills.Enchanting");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Enchanting.put(p.getName(), skill);
		raw = cfg.getString("Skills.Constitution");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Constitution.put(p.getName(), skill);
		raw = cfg.getString("Skills.Crafting");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Crafting.put(p.getName(), skill);
		raw = cfg.getString("Skills.Mining");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Mining.put(p.getName(), skill);
		raw = cfg.getString("Skills.Smelting");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Smelting.put(p.getName(), skill);
		raw = cfg.getString("Skills.Fishing");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Fishing.put(p.getName(), skill);
		raw = cfg.getString("Skills.Cooking");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Cooking.put(p.getName(), skill);
		raw = cfg.getString("Skills.Woodcutting");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Woodcutting.put(p.getName(), skill);
		raw = cfg.getString("Skills.Agility");
		parts = raw.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		skill = new HashMap<Double, Double>();
		skill.put(lvl, xp);
		m.Agility.put(p.getName(), skill);
	}
	/**
	 * Copies a resource bundled in the plugin jar into the data folder in 1 KB chunks, but only
	 * when the target is absent. Any failure, including a resource missing from the jar, is caught
	 * and reduced to a single log line.
	 */
	public void deployDefaultFile(String name) {
		try {
			File nf = new File(m.getDataFolder(),name);
			InputStream input = m.getResource(name);
			if(!nf.exists()) {
				OutputStream output = new FileOutputStream(nf);
				byte[] buffer = new byte[1024];
				int length;
				// The loop stops when read returns -1 at end of stream.
				while ((length = input.read(buffer)) > 0) {
					output.write(buffer, 0, length);
				}
				output.close();
			}
			input.close();
		}
		catch(Exception e) {
			m.log.info("Could not save default file");
		}
	}
	/**
	 * The existing file is loaded first so that Name, FirstLogin and LastLogin survive. Only
	 * Kills, Deaths, PlayingTime and the skills are overwritten, and the player's entries are
	 * removed from the shared maps.
	 */
	public void PlayerBootDown(Player p) {
		File nf = new File(m.getDataFolder(),"Data/" + p.getName()+".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		cfg.set("Kills", m.kills.get(p.getName()));
		cfg.set("Deaths", m.deaths.get(p.getName()));
		Date currDate = new Date();
		// For example, joining at epoch ms 1,000,000 and leaving at 1,600,000 adds 600,000 to a
		// stored 3,000,000, which saves 3,600,000. This unboxes the join time, so a player without
		// a dates entry throws here.
		Long playingTime = (currDate.getTime() - Math.abs(m.dates.get(p.getName()).getTime()));
		Long storedPlayingTime = cfg.getLong("PlayingTime");
		playingTime = storedPlayingTime + playingTime;
		cfg.set("PlayingTime", playingTime);
		m.dates.remove(p.getName());
		// The 1.0 defaults are written when the map is empty. With more than one entry, the last
		// one in HashMap iteration order is saved.
		Double lvl = 1.0;
		Double xp = 1.0;
		HashMap<Double, Double> skill = m.Swords.get(p.getName());
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		// Joining two Doubles produces text like "12.0,340.5", which PlayerBootUp's split and
		// parseDouble read back. The "1,1" default becomes "1.0,1.0" after the first save.
		cfg.set("Skills.Attack", lvl + "," + xp);
		m.Swords.remove(p.getName());
		// Clearing empties the map object itself, so any other reference to it also sees an empty
		// map, not only the removed entry.
		skill.clear();
		skill = m.Strength.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Strength", lvl + "," + xp);
		m.Strength.remove(p.getName());
		skill.clear();
		skill = m.Defence.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Defence", lvl + "," + xp);
		m.Defence.remove(p.getName());
		skill.clear();
		skill = m.Archery.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Archery", lvl + "," + xp);
		m.Archery.remove(p.getName());
		skill.clear();
		skill = m.Enchanting.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Enchanting", lvl + "," + xp);
		m.Enchanting.remove(p.getName());
		skill.clear();
		skill = m.Constitution.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Constitution", lvl + "," + xp);
		m.Constitution.remove(p.getName());
		skill.clear();
		skill = m.Crafting.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Crafting", lvl + "," + xp);
		m.Crafting.remove(p.getName());
		skill.clear();
		skill = m.Mining.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Mining", lvl + "," + xp);
		m.Mining.remove(p.getName());
		skill.clear();
		skill = m.Smelting.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Smelting", lvl + "," + xp);
		m.Smelting.remove(p.getName());
		skill.clear();
		skill = m.Fishing.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Fishing", lvl + "," + xp);
		m.Fishing.remove(p.getName());
		skill.clear();
		skill = m.Cooking.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Cooking", lvl + "," + xp);
		m.Cooking.remove(p.getName());
		skill.clear();
		skill = m.Woodcutting.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Woodcutting", lvl + "," + xp);
		m.Woodcutting.remove(p.getName());
		skill.clear();
		skill = m.Agility.get(p.getName());
		lvl = 1.0;
		xp = 1.0;
		for(Map.Entry<Double, Double> e : skill.entrySet()) {
			lvl = e.getKey();
			xp = e.getValue();
		}
		cfg.set("Skills.Agility", lvl + "," + xp);
		m.Agility.remove(p.getName());
		skill.clear();
		try {
			cfg.save(nf);
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Schedules a task on the main thread with a first run after 1200 ticks and then every 12000
	 * ticks, which is 60 seconds and then every 10 minutes at 20 ticks per second. Being
	 * synchronous, it cannot interleave with event handlers.
	 */
	public void spinUp() {
		// periodically writes all online players to disk and reloads them
		m.getServer().getScheduler().scheduleSyncRepeatingTask(m, new Runnable() {
			@Override
			public void run() {
				Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[" + ChatColor.AQUA + "Moxie" + ChatColor.DARK_PURPLE + "]" + ChatColor.AQUA + " Saving data...");
				for(Player p : Bukkit.getOnlinePlayers()) {
					// Saving removes each player's entries from the maps, so the matching
					// PlayerBootUp calls below must follow in the same run to restore them.
					m.dl.PlayerBootDown(p);
				}
				// Only the XP tables are read again. Config.yml is not reloaded, so SkillsEnabled
				// and multipliers keep their values from startup.
				m.dl.loadXPValues();
				for(Player p : Bukkit.getOnlinePlayers()) {
					m.dl.PlayerBootUp(p);
				}
				Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[" + ChatColor.AQUA + "Moxie" + ChatColor.DARK_PURPLE + "]" + ChatColor.AQUA + " Data saved!");
			}
			
		}, 1200, 12000);
	}
}
