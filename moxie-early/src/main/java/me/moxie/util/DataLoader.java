/*
 * Keeps the plugin's skill data in memory while players are online and on disk while they are not.
 * XP reward rates are read from XPValues.yml into the plugin's rate maps. When a player joins, a
 * Data/<name>.yml file is created with starting values if there is none, and PlayerBootUp then
 * fills the plugin's kills, deaths and per-skill maps under the player's name. PlayerDeath
 * handling updates those counts, and PlayerBootDown writes everything back and removes the entries
 * on quit. spinUp repeats the save, rate reload and load cycle for all online players on a timer.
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
	 * Plugin instance whose data folder, bundled resources, logger and shared maps (XP rates,
	 * per-player skills, kills, deaths) this class reads and writes.
	 */
	public Moxie m;
	
	
	public DataLoader(Moxie instance) {
		m = instance;
	}
	
	
	/**
	 * Copies the numbers under "Skills" in XPValues.yml into the plugin's per-skill rate maps, and
	 * returns with nothing loaded when that section is absent. Keys are matched by substring in
	 * the order of the else-if chain, so "AttackBonus" would still take the Attack branch, and a
	 * key matching no branch is ignored. Entries are added with put and never cleared, so a rate
	 * removed from the file keeps its earlier value after a reload.
	 */
	public void loadXPValues() {
		File nf = new File(m.getDataFolder(), "XPValues.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		
		ConfigurationSection sec = cfg.getConfigurationSection("Skills");
		if (sec == null)
			return;
		
		
		// getKeys(false) yields only the direct children of Skills, such as "Attack", not nested
		// paths.
		for (String key : sec.getKeys(false)) {
			if (key.contains("Attack")) {
				ConfigurationSection skill = cfg.getConfigurationSection("Skills." + key);
				for (String s : skill.getKeys(false)) {
					// Each child becomes one rate entry: Skills.Attack.ZOMBIE: 5.0 adds "ZOMBIE"
					// -> 5.0, and getDouble gives 0.0 when the value is missing or not a number.
					this.m.SwordsXP.put(s, cfg.getDouble("Skills." + key + "." + s));
				}
			}
			else if (key.contains("Strength")) {
				ConfigurationSection skill = cfg.getConfigurationSection("Skills." + key);
				for (String s : skill.getKeys(false)) {
					this.m.StrengthXP.put(s, cfg.getDouble("Skills." + key + "." + s));
				}
			}
			else if (key.contains("Defence")) {
				ConfigurationSection skill = cfg.getConfigurationSection("Skills." + key);
				for (String s : skill.getKeys(false)) {
					this.m.DefenceXP.put(s, cfg.getDouble("Skills." + key + "." + s));
				}
			}
			else if (key.contains("Archery")) {
				ConfigurationSection skill = cfg.getConfigurationSection("Skills." + key);
				for (String s : skill.getKeys(false)) {
					this.m.ArcheryXP.put(s, cfg.getDouble("Skills." + key + "." + s));
				}
			}
			else if (key.contains("Enchanting")) {
				// Enchanting holds one plugin-wide rate instead of a map, read from a fixed child
				// name.
				this.m.xpLevelRateCost = cfg.getDouble("Skills." + key + ".XPLevelCostRate");
			}
			else if (key.contains("Constitution")) {
				// Constitution reads four fixed child names into uppercase keys, so a child absent
				// from the file is stored as 0.0.
				this.m.ConstitutionXP.put("WOLF", cfg.getDouble("Skills." + key + ".TamingWolf"));
				this.m.ConstitutionXP.put("OCELOT", cfg.getDouble("Skills." + key + ".TamingOcelot"));
				this.m.ConstitutionXP.put("PASSIVE", cfg.getDouble("Skills." + key + ".SpawningPassiveMob"));
				this.m.ConstitutionXP.put("AGGRESSIVE", cfg.getDouble("Skills." + key + ".SpawningAggressiveMob"));
			}
			else if (key.contains("Crafting")) {
				ConfigurationSection skill = cfg.getConfigurationSection("Skills." + key);
				for (String s : skill.getKeys(false)) {
					this.m.CraftingXP.put(s, cfg.getDouble("Skills." + key + "." + s));
				}
			}
			else if (key.contains("Mining")) {
				ConfigurationSection skill = cfg.getConfigurationSection("Skills." + key);
				for (String s : skill.getKeys(false)) {
					this.m.MiningXP.put(s, cfg.getDouble("Skills." + key + "." + s));
				}
			}
			else if (key.contains("Smelting")) {
				// Smelting combines a fixed AnvilUse value with the children of the nested
				// FurnaceUse section, all in one map beside "ANVIL".
				this.m.SmeltingXP.put("ANVIL", cfg.getDouble("Skills." + key + ".AnvilUse"));
				ConfigurationSection skill = cfg.getConfigurationSection("Skills." + key + ".FurnaceUse");
				for (String s : skill.getKeys(false)) {
					this.m.SmeltingXP.put(s, cfg.getDouble("Skills." + key + ".FurnaceUse." + s));
				}
			}
			else if (key.contains("Fishing")) {
				// Fishing, like Constitution, uses fixed child names rather than iterating its
				// section.
				this.m.FishingXP.put("LINETHROW", cfg.getDouble("Skills." + key + ".LineThrow"));
				this.m.FishingXP.put("CATCH", cfg.getDouble("Skills." + key + ".Catch"));
			}
			else if (key.contains("Cooking")) {
				ConfigurationSection skill = cfg.getConfigurationSection("Skills." + key);
				for (String s : skill.getKeys(false)) {
					this.m.CookingXP.put(s, cfg.getDouble("Skills." + key + "." + s));
				}
			}
			else if (key.contains("Woodcutting")) {
				ConfigurationSection skill = cfg.getConfigurationSection("Skills." + key);
				for (String s : skill.getKeys(false)) {
					this.m.WoodcuttingXP.put(s, cfg.getDouble("Skills." + key + "." + s));
				}
			}
			
		}
		
	}
	
	
	
	/**
	 * Creates the player's file with starting values only when it does not exist, then loads it
	 * into memory for new and returning players alike. Files are named by player name, so the name
	 * is what links a player to their saved data.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		File nf = new File(m.getDataFolder(), "Data/" + p.getName() + ".yml");
		if (!(nf.exists())) { //new player
			System.out.println("New Player found.");
			// The file does not exist yet, so the loaded configuration starts empty and is filled
			// before saving.
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
			
			cfg.set("Name", p.getName());
			cfg.set("FirstLogin", new Date());
			
			cfg.set("Kills", 0);
			cfg.set("Deaths", 0);
			
			// Each skill is stored as a "level,xp" string; PlayerBootUp splits it on the comma, so
			// "1,1" becomes level 1.0 and xp 1.0.
			cfg.set("Skills.Attack", "1,1");
			cfg.set("Skills.Strength", "1,1");
			cfg.set("Skills.Defence", "1,1");
			cfg.set("Skills.Archery", "1,1");
			cfg.set("Skills.Enchanting", "1,1");
			cfg.set("Skills.Constitution", "1,1");
			cfg.set("Skills.Crafting", "1,1");
			cfg.set("Skills.Mining", "1,1");
			cfg.set("Skills.Smelting", "1,1");
			cfg.set("Skills.Fishing", "1,1");
			cfg.set("Skills.Cooking", "1,1");
			cfg.set("Skills.Woodcutting", "1,1");
			cfg.set("Skills.Agility", "1,1");
			cfg.set("Skills.Herblore", "1,1");
			cfg.set("Skills.Farming", "1,1");
			
			
			
			try {
				cfg.save(nf);
			} catch (IOException e1) {
				
				// A failed save is only printed, and execution still continues to PlayerBootUp.
				e1.printStackTrace();
			}
			
			}
			
		// Must run before any death or quit event for this player, since those handlers read the
		// map entries it creates.
		PlayerBootUp(p);
		
	}
	
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		PlayerBootDown(p);
	}
	
	
	
	@EventHandler
	public void playerDeath(EntityDeathEvent e) {
		
		if (e.getEntity() instanceof Player && e.getEntity().getKiller() instanceof Player) {
			Player victim = (Player) e.getEntity();
			Player killer = e.getEntity().getKiller();
			Integer deaths = m.deaths.get(victim.getName());
			Integer kills = m.kills.get(killer.getName());
			
			// Unboxing requires both names to have entries, which PlayerBootUp provides for online
			// players.
			deaths = deaths + 1;
			kills = kills + 1;
			
			m.deaths.put(victim.getName(), deaths);
			m.kills.put(killer.getName(), kills);
		}
		else if (e.getEntity() instanceof Player) {
			Player victim = (Player) e.getEntity();
			Integer deaths = m.deaths.get(victim.getName());
			deaths = deaths + 1;
			m.deaths.put(victim.getName(), deaths);
		}
	}
	
	
	
	/**
	 * Reads the player's file into the kills and deaths maps and into one map per skill, each
	 * holding a single level -> xp pair parsed from its "level,xp" string. It needs every skill
	 * key written by onPlayerJoin to be present with two comma-separated numbers, since getString
	 * returns null for a missing key and split is then called on it.
	 */
	public void PlayerBootUp(Player p) {
		File nf = new File(m.getDataFolder(), "Data/" + p.getName() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// getInt gives 0 when Kills or Deaths is absent.
		m.kills.put(p.getName(), cfg.getInt("Kills"));
		m.deaths.put(p.getName(), cfg.getInt("Deaths"));
	
		String t = cfg.getString("Skills.Attack"); // "1,1"
		String[] x = t.split(","); // ["1","1"]
		
		Double lvl = Double.parseDouble(x[0]); //"1"
		Double xp = Double.parseDouble(x[1]); // "1"
		
		// Level is the key and xp the value, so each skill map is one pair rather than a lookup
		// table: "5.0,320.0" becomes {5.0=320.0}.
		HashMap<Double,Double> swords = new HashMap<>();//1 , 1
		swords.put(lvl, xp);
		
		// Attack data goes into the map named Swords; PlayerBootDown writes it back under
		// Skills.Attack.
		m.Swords.put(p.getName(), swords);
		
		//"Strength"
		t = cfg.getString("Skills.Strength"); // "1,1"
		x = t.split(","); // ["1","1"]
		
		lvl = Double.parseDouble(x[0]); //"1"
		xp = Double.parseDouble(x[1]); // "1"
		
		HashMap<Double, Double> strength = new HashMap<>();
		strength.put(lvl, xp);
		
		m.Strength.put(p.getName(), strength);
		
		//"Defence"
		t = cfg.getString("Skills.Defence"); // "1,1"
		x = t.split(","); // ["1","1"]
		
		lvl = Double.parseDouble(x[0]); //"1"
		xp = Double.parseDouble(x[1]); // "1"
		
		HashMap<Double, Double> defence = new HashMap<>();
		defence.put(lvl, xp);
		
		m.Defence.put(p.getName(), defence);
		
		//"Archery"
		t = cfg.getString("Skills.Archery");// "1,1"
		x = t.split(",");// ["1","1"]
		
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
		
		HashMap<Double,Double> archery = new HashMap<>();
		archery.put(lvl, xp);

		m.Archery.put(p.getName(), archery);
		
		//"Enchanting"
		t = cfg.getString("Skills.Enchanting");// "1,1"
		x = t.split(",");// ["1","1"]
		
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
		
		HashMap<Double,Double> enchanting = new HashMap<>();
		enchanting.put(lvl, xp);

		m.Enchanting.put(p.getName(), enchanting);
		
		//"Constitution"
		t = cfg.getString("Skills.Constitution");// "1,1"
		x = t.split(",");// ["1","1"]
		
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
		
		HashMap<Double,Double> constitution = new HashMap<>();
		constitution.put(lvl, xp);

		m.Constitution.put(p.getName(), constitution);
		
		//"Crafting"
		t = cfg.getString("Skills.Crafting");// "1,1"
		x = t.split(",");// ["1","1"]
				
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
				
		HashMap<Double,Double> crafting = new HashMap<>();
		crafting.put(lvl, xp);
		
		m.Crafting.put(p.getName(), crafting);
		
		//"Mining"
		t = cfg.getString("Skills.Mining");// "1,1"
		x = t.split(",");// ["1","1"]
				
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
				
		HashMap<Double,Double> mining = new HashMap<>();
		mining.put(lvl, xp);
		
		m.Mining.put(p.getName(), mining);
		
		t = cfg.getString("Skills.Smelting");// "1,1"
		x = t.split(",");// ["1","1"]
				
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
				
		HashMap<Double,Double> smelting = new HashMap<>();
		smelting.put(lvl, xp);
		
		m.Smelting.put(p.getName(), smelting);
		
		t = cfg.getString("Skills.Fishing");// "1,1"
		x = t.split(",");// ["1","1"]
				
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
				
		HashMap<Double,Double> fishing = new HashMap<>();
		fishing.put(lvl, xp);
		
		m.Fishing.put(p.getName(), fishing);
		
		t = cfg.getString("Skills.Cooking");// "1,1"
		x = t.split(",");// ["1","1"]
				
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
				
		HashMap<Double,Double> cooking = new HashMap<>();
		cooking.put(lvl, xp);
		
		m.Cooking.put(p.getName(), cooking);
		
		t = cfg.getString("Skills.Woodcutting");// "1,1"
		x = t.split(",");// ["1","1"]
				
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
				
		HashMap<Double,Double> woodcutting = new HashMap<>();
		woodcutting.put(lvl, xp);
		
		m.Woodcutting.put(p.getName(), woodcutting);
		
		t = cfg.getString("Skills.Agility");// "1,1"
		x = t.split(",");// ["1","1"]
				
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
				
		HashMap<Double,Double> agility = new HashMap<>();
		agility.put(lvl, xp);
		
		m.Agility.put(p.getName(), agility);
		
		t = cfg.getString("Skills.Herblore");// "1,1"
		x = t.split(",");// ["1","1"]
				
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
				
		HashMap<Double,Double> herblore = new HashMap<>();
		herblore.put(lvl, xp);
		
		m.Herblore.put(p.getName(), herblore);
		
		t = cfg.getString("Skills.Farming");// "1,1"
		x = t.split(",");// ["1","1"]
				
		lvl = Double.parseDouble(x[0]);// "1"
		xp = Double.parseDouble(x[1]);// "1"
				
		HashMap<Double,Double> farming = new HashMap<>();
		farming.put(lvl, xp);
		
		m.Farming.put(p.getName(), farming);
		
		
	}
	
	
	/**
	 * Copies a resource bundled in the plugin jar to the data folder under the same name, only
	 * when the target is missing, so an edited existing file is kept. Any exception, including a
	 * resource that cannot be found, ends in the catch and is only logged.
	 */
	public void deployDefaultFile(String name) {
		try {
		    File target = new File(m.getDataFolder(), name);
		    InputStream source = m.getResource(name);
		    if (! target.exists()) { 
		    
			    OutputStream output = new FileOutputStream(target);
			    byte[] buffer = new byte[1024];
			    int len;
			    // read returns -1 at end of stream, which ends the loop; each pass writes just the
			    // len bytes read into the 1024-byte buffer.
			    while ((len = source.read(buffer)) > 0)
			    {
			        output.write(buffer, 0, len);
			    }
			    output.close();
		    }
		    source.close();
		} catch (Exception e) {
		m.log.info("Could not save default file");
		}
	}
	
	
	/**
	 * Loads the existing file first so keys it does not set, such as Name and FirstLogin, survive,
	 * then writes kills, deaths and each skill's pair and saves. It needs PlayerBootUp to have run
	 * for this player, since each skill map is fetched and iterated without a null check.
	 */
	public void PlayerBootDown(Player p) {
		
		File nf = new File(m.getDataFolder(), "Data/" + p.getName() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		
		cfg.set("Kills", m.kills.get(p.getName()));
		cfg.set("Deaths", m.deaths.get(p.getName()));
		
		//"Swords"
		HashMap<Double,Double> c = m.Swords.get(p.getName());
		// With an empty map the 1.0 defaults are written; with one entry the loop takes it. Level
		// 5.0 and xp 320.0 give "5.0,320.0", which PlayerBootUp parses back to the same values.
		Double a = 1.0; // LVL
		Double b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Attack", a + "," + b);
		// The entry is removed and the map emptied, so code still holding this map object
		// afterwards sees no data.
		m.Swords.remove(p.getName());
		c.clear();
		
		//"Strength"
		c = m.Strength.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Strength", a + "," + b);
		m.Strength.remove(p.getName());
		c.clear();
		
		//"Defence"
		c = m.Defence.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Defence", a + "," + b);
		m.Defence.remove(p.getName());
		c.clear();
		
		//"Archery"
		c = m.Archery.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Archery", a + "," + b);
		m.Archery.remove(p.getName());
		c.clear();
		
		//"Enchanting"
		c = m.Enchanting.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
		}
		cfg.set("Skills.Enchanting", a + "," + b);
		m.Enchanting.remove(p.getName());
		c.clear();
		
		//"Constitution"
		c = m.Constitution.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Constitution", a + "," + b);
		m.Constitution.remove(p.getName());
		c.clear();
		
		//"Crafting"
		c = m.Crafting.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Crafting", a + "," + b);
		m.Crafting.remove(p.getName());
		c.clear();
		
		//"Mining"
		c = m.Mining.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Mining", a + "," + b);
		m.Mining.remove(p.getName());
		c.clear();
		
		c = m.Smelting.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Smelting", a + "," + b);
		m.Smelting.remove(p.getName());
		c.clear();
		
		c = m.Fishing.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Fishing", a + "," + b);
		m.Fishing.remove(p.getName());
		c.clear();
		
		c = m.Cooking.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Cooking", a + "," + b);
		m.Cooking.remove(p.getName());
		c.clear();
		
		c = m.Woodcutting.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Woodcutting", a + "," + b);
		m.Woodcutting.remove(p.getName());
		c.clear();
		
		c = m.Agility.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Agility", a + "," + b);
		m.Agility.remove(p.getName());
		c.clear();
		
		c = m.Herblore.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
			
		}
		cfg.set("Skills.Herblore", a + "," + b);
		m.Herblore.remove(p.getName());
		c.clear();
		
		c = m.Farming.get(p.getName());
		a = 1.0; // LVL
		b = 1.0; // XP
		for (Map.Entry<Double, Double> d : c.entrySet()) {
			
			a = d.getKey();
			b = d.getValue();
		
		}
		cfg.set("Skills.Farming", a + "," + b);
		m.Farming.remove(p.getName());
		
		try {
			cfg.save(nf);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Schedules a main-thread task first after 1200 ticks, then every 12000 ticks (1 and 10
	 * minutes at 20 ticks per second). Each run saves and unloads every online player, reloads the
	 * XP rates, then loads the players again from the files just written. Saving must come before
	 * loading, because PlayerBootDown removes the entries that PlayerBootUp then recreates.
	 */
	public void spinUp() {
		m.getServer().getScheduler().scheduleSyncRepeatingTask(m, new Runnable() {
			
			@Override
			public void run() {
				Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[" + ChatColor.AQUA + "Moxie" + ChatColor.DARK_PURPLE + "]" + ChatColor.AQUA + " Saving data...");
				for (Player p : Bukkit.getOnlinePlayers()) {
					m.dl.PlayerBootDown(p);
				}
				m.dl.loadXPValues();
				for (Player p : Bukkit.getOnlinePlayers()) {
					m.dl.PlayerBootUp(p);
				}
				Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[" + ChatColor.AQUA + "Moxie" + ChatColor.DARK_PURPLE + "]" + ChatColor.AQUA + " Data saved!");
			}
		},1200,12000);
	}
	
}
