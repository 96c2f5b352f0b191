/*
 * Main plugin class that holds the shared skill state, which the listener classes and helpers read
 * and write through their reference to it. Each skill has a per-player map from player name to a
 * one-entry map of level to xp. Most skills also have a reward table keyed by upper-cased entity
 * type name. On enable it prepares the data folder and XPValues.yml, loads XP values, boots every
 * online player and calls spinUp, and only then registers the listeners. On disable it boots every
 * online player down.
 */
package me.moxie;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import me.moxie.listeners.ArcheryXP;
import me.moxie.listeners.DefenceXP;
import me.moxie.listeners.EnchantXP;
import me.moxie.listeners.StrengthXP;
import me.moxie.listeners.SwordXP;
import me.moxie.util.DataLoader;
import me.moxie.util.LevelUpEvent;
import me.moxie.util.Message;
import me.moxie.util.PlayerCollector;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Moxie extends JavaPlugin {
	
	/**
	 * Stays null until onEnable assigns it.
	 */
	public Logger log;
	
	/**
	 * These are built while the plugin object is constructed, before onEnable runs, and each one
	 * receives this instance as its back-reference.
	 */
	public LevelUpEvent lue = new LevelUpEvent(this);
	public DataLoader dl = new DataLoader(this);
	public Message msg = new Message(this);
	public PlayerCollector pc = new PlayerCollector(this);
	
	public SwordXP swords = new SwordXP(this);
	public StrengthXP strength = new StrengthXP(this);
	public DefenceXP defence = new DefenceXP(this);
	public ArcheryXP archery = new ArcheryXP(this);
	public EnchantXP enchanting = new EnchantXP(this);
	
	public boolean broadcastLevelGain = true;
	/**
	 * Scales the level threshold: a skill at level L needs L*L*multiplier xp to level up, so with
	 * 10 a skill at level 3 needs 90.
	 */
	public Integer multiplier = 10;
	
	public HashMap<String,Integer> kills = new HashMap<String,Integer>();
	public HashMap<String,Integer> deaths = new HashMap<String,Integer>();
	
	/**
	 * Maps player name to a one-entry map of current level to xp toward the next level; the XP
	 * listeners replace that entry on each gain.
	 */
	public HashMap<String,HashMap<Double,Double>> Swords = new HashMap<String,HashMap<Double,Double>>();
	/**
	 * Maps upper-cased entity type name to the xp that one qualifying kill awards; a type absent
	 * here gives no xp.
	 */
	public HashMap<String,Double> SwordsXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Strength = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> StrengthXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Defence = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> DefenceXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Archery = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> ArcheryXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Enchanting = new HashMap<String,HashMap<Double,Double>>();
	/**
	 * Flat xp awarded for each enchant in EnchantXP, used in place of a per-entity table.
	 */
	public Double xpLevelRateCost = 0D;
	
	/**
	 * The skills from here down use the same pair layout, but listeners() registers no handler
	 * that updates them.
	 */
	public HashMap<String,HashMap<Double,Double>> Constitution = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> ConstitutionXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Crafting = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> CraftingXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Mining = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> MiningXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Smelting = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> SmeltingXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Fishing = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> FishingXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Cooking = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> CookingXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Woodcutting = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> WoodcuttingXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Agility = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> AgilityXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Herblore = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> HerbloreXP = new HashMap<String,Double>();
	
	public HashMap<String,HashMap<Double,Double>> Farming = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,Double> FarmingXP = new HashMap<String,Double>();
	
	public void onEnable(){
		this.log = Logger.getLogger("Minecraft");
		this.log.info("Moxie is starting!");
		
		if(!this.getDataFolder().exists()){
			// mkdir creates only the last directory level, so the parent directory must already
			// exist.
			this.getDataFolder().mkdir();
		}
		
		// The default file is deployed only when it is absent, so an edited XPValues.yml survives
		// restarts; loading follows in either case.
		File namedfile = new File(this.getDataFolder(), "XPValues.yml");
		if(!namedfile.exists()){
			this.dl.deployDefaultFile("XPValues.yml");
		}
		this.dl.loadXPValues();
		
		
		// Covers players who are already online when the plugin enables.
		for(Player p : Bukkit.getOnlinePlayers()){
			this.dl.PlayerBootUp(p);
		}
		this.dl.spinUp();
		// Registered last, so the handlers fire only after XP values are loaded and online players
		// are booted.
		listeners();
		
	}
	
	public void onDisable(){
		// Mirrors the boot-up loop in onEnable for everyone still online at shutdown.
		for(Player p : Bukkit.getOnlinePlayers()){
			this.dl.PlayerBootDown(p);
		}
	}

	public void listeners() {
		PluginManager pm = getServer().getPluginManager();
        // dl is registered as well, so DataLoader also receives events.
        pm.registerEvents(this.dl, this);
        pm.registerEvents(this.swords, this);
        pm.registerEvents(this.strength, this);
        pm.registerEvents(this.defence, this);
        pm.registerEvents(this.archery, this);
        pm.registerEvents(this.enchanting, this);
		
	}

}
