/*
 * Acts as the plugin entry point and shared state store for a skill-levelling system. On enable it
 * sets up files, loads config and per-item XP tables through DataLoader, and boots every online
 * player. It then registers the data listener and each skill listener whose flag is on. The skill
 * listeners keep a reference back to this object and read and write its public maps directly,
 * keyed by player name. onDisable boots every online player down again.
 */
package me.moxie;

import java.util.Date;
import java.util.HashMap;
import java.util.logging.Logger;

import me.moxie.listeners.AgilityXP;
import me.moxie.listeners.ArcheryXP;
import me.moxie.listeners.ConstitutionXP;
import me.moxie.listeners.CookingXP;
import me.moxie.listeners.CraftingXP;
import me.moxie.listeners.DefenceXP;
import me.moxie.listeners.EnchantXP;
import me.moxie.listeners.FishingXP;
import me.moxie.listeners.MiningXP;
import me.moxie.listeners.SmeltingXP;
import me.moxie.listeners.StrengthXP;
import me.moxie.listeners.SwordXP;
import me.moxie.listeners.WoodcuttingXP;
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
	 * Assigned only in onEnable, so it is still null while the field initializers below run.
	 */
	public Logger log;
	
	/**
	 * Helpers and listeners are built by field initializers, which all run before onEnable, so
	 * each skill listener object exists even when its skill is disabled; only its event
	 * registration depends on the flag.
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
	public ConstitutionXP constitution = new ConstitutionXP(this);
	public CraftingXP crafting = new CraftingXP(this);
	public MiningXP mining = new MiningXP(this);
	public SmeltingXP smelting = new SmeltingXP(this);
	public FishingXP fishing = new FishingXP(this);
	public CookingXP cooking = new CookingXP(this);
	public WoodcuttingXP woodcutting = new WoodcuttingXP(this);
	public AgilityXP agility = new AgilityXP(this);



	public boolean broadcastLevelGain = true;



	//Moxie Stats 
	public HashMap<String,Integer> kills = new HashMap<String,Integer>();
	public HashMap<String,Integer> deaths = new HashMap<String,Integer>();
	public HashMap<String,Date> dates = new HashMap<String,Date>();

	/**
	 * Maps a skill name to its on/off flag and is read in listeners(). Every name checked there
	 * must be present, because a missing key returns null and unboxing it throws.
	 */
	public HashMap<String,Boolean> SkillsEnabled = new HashMap<String,Boolean>(); 

	// xp part of code =========================

	public HashMap<String,Double> multipliers  = new HashMap<String,Double>();

	/**
	 * For each skill, maps a player name to a level-to-xp map in which the listeners leave exactly
	 * one entry, so level 4 with 12.5 xp is stored as {4.0=12.5}. The matching ...XP map holds the
	 * xp granted per source: ArcheryXP is keyed by upper-cased entity type name, and CookingXP and
	 * CraftingXP by material name or numeric id as text. The multipliers map gives each skill's
	 * factor in the level threshold.
	 */
	public HashMap<String, HashMap<Double,Double>> Swords = new HashMap<String, HashMap<Double,Double>>();
	public HashMap<String,Double> SwordsXP = new HashMap<String, Double>();
	public HashMap<String, HashMap<Double,Double>> Strength = new HashMap<String, HashMap<Double,Double>>();
	public HashMap<String,Double> StrengthXP = new HashMap<String, Double>();
	public HashMap<String, HashMap<Double,Double>> Defence = new HashMap<String, HashMap<Double,Double>>();
	public HashMap<String,Double> DefenceXP = new HashMap<String, Double>();
	public HashMap<String, HashMap<Double,Double>> Archery = new HashMap<String, HashMap<Double,Double>>();
	public HashMap<String,Double> ArcheryXP = new HashMap<String, Double>();
	public HashMap<String, HashMap<Double,Double>> Enchanting = new HashMap<String, HashMap<Double,Double>>();
	public Double EnchantxpLevelRateCost = 0.0;
	public HashMap<String, HashMap<Double,Double>> Constitution = new HashMap<String, HashMap<Double,Double>>();
	public HashMap<String,Double> ConstitutionXP = new HashMap<String, Double>();
	public HashMap<String, HashMap<Double,Double>> Crafting = new HashMap<String, HashMap<Double,Double>>();
	public HashMap<String,Double> CraftingXP = new HashMap<String, Double>();
	public HashMap<String, HashMap<Double,Double>> Mining = new HashMap<String, HashMap<Double,Double>>();
	public HashMap<String,Double> MiningXP = new HashMap<String, Double>();
	public HashMap<String, HashMap<Double,Double>> Smelting = new HashMap<String, HashMap<Double,Double>>();
	public HashMap<String,Double> SmeltingXP = new HashMap<String, Double>();
	public HashMap<String, HashMap<Double,Double>> Fishing = new HashMap<String, HashMap<Double,Double>>();
	public HashMap<String,Double> FishingXP = new HashMap<String, Double>();
	public HashMap<String, HashMap<Double,Double>> Cooking = new HashMap<String, HashMap<Double,Double>>();
	public HashMap<String,Double> CookingXP = new HashMap<String, Double>();
	public HashMap<String, HashMap<Double,Double>> Woodcutting = new HashMap<String, HashMap<Double,Double>>();
	public HashMap<String,Double> WoodcuttingXP = new HashMap<String, Double>();

	public HashMap<String, HashMap<Double,Double>> Agility = new HashMap<String, HashMap<Double,Double>>();
	/**
	 * Any value other than FallDistance (case ignored) makes agility xp come from the fall damage
	 * instead of the fall distance.
	 */
	public String AgilityXPType = "FallDistance";
	/**
	 * Multiplies the fall distance or the damage to give the xp awarded.
	 */
	public Double AgilityXPPerUnit = 1.0;

	public HashMap<String,HashMap<Double,Double>> Herblore = new HashMap<String,HashMap<Double,Double>>();
	public HashMap<String,HashMap<Double,Double>> Farming = new HashMap<String,HashMap<Double,Double>>();


	public void onEnable() { // when the plugin starts, all players already online get their data loaded

		// Uses the shared server logger named Minecraft rather than the plugin's own logger.
		log = Logger.getLogger("Minecraft");
		log.info("Moxie is starting!");

		// universal method files
		dl.FileAdmin();
		// Config must be loaded before listeners() runs, because that method reads SkillsEnabled.
		dl.loadConfigData(); 
		dl.loadXPValues();

		for(Player p: Bukkit.getOnlinePlayers()) {
			dl.PlayerBootUp(p);
		}
		dl.spinUp();

		// listeners
		listeners();
	}
	/**
	 * Mirrors the onEnable loop: each player still online is passed to PlayerBootDown.
	 */
	public void onDisable() {
		for(Player p: Bukkit.getOnlinePlayers()) {
			dl.PlayerBootDown(p);
		}
	}
	public void listeners() {
		// The DataLoader listener is always registered, and each skill listener only when its flag
		// is true. The Attack flag controls the SwordXP listener.
		PluginManager pm = this.getServer().getPluginManager();

		// data load
		pm.registerEvents(dl, this); 

		// skill xp

		if (SkillsEnabled.get("Attack")) pm.registerEvents(swords, this); 
		if (SkillsEnabled.get("Strength")) pm.registerEvents(strength, this); 
		if (SkillsEnabled.get("Defence")) pm.registerEvents(defence, this);
		if (SkillsEnabled.get("Archery")) pm.registerEvents(archery, this); 
		if (SkillsEnabled.get("Enchanting")) pm.registerEvents(enchanting, this); 
		if (SkillsEnabled.get("Constitution")) pm.registerEvents(constitution, this); 
		if (SkillsEnabled.get("Crafting")) pm.registerEvents(crafting, this); 
		if (SkillsEnabled.get("Mining")) pm.registerEvents(mining, this); 
		if (SkillsEnabled.get("Smelting")) pm.registerEvents(smelting, this); 
		if (SkillsEnabled.get("Fishing")) pm.registerEvents(fishing, this); 
		if (SkillsEnabled.get("Cooking")) pm.registerEvents(cooking, this); 
		if (SkillsEnabled.get("Woodcutting")) pm.registerEvents(woodcutting, this); 
		if (SkillsEnabled.get("Agility")) pm.registerEvents(agility, this); 
	}
}
