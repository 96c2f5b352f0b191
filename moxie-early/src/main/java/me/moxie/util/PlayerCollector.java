/*
 * Looks up a player's per-skill data by name from fifteen skill collections held on the shared
 * Moxie instance. Each method reads just one collection, so callers choose the skill by choosing
 * the method. Every result is a Double-to-Double map, returned as-is.
 */
package me.moxie.util;

import java.util.HashMap;

import me.moxie.Moxie;

public class PlayerCollector {
	
	public Moxie m;
	
	/**
	 * Every lookup below reads through this instance, so it must be non-null before any method is
	 * called.
	 */
	public PlayerCollector( Moxie instance) {
		m = instance;
		
	}
	
    /**
     * The name is passed on unchanged, with no trimming or case folding, so it has to match the
     * stored key exactly.
     */
    public HashMap<Double, Double> returnSwordXP(String name) {
    	 return m.Swords.get(name);
    }
    public HashMap<Double, Double> returnStrengthXP(String name) {
    	 return m.Strength.get(name);
    }
    public HashMap<Double, Double> returnDefenceXP(String name) {
   	 	return m.Defence.get(name);
   }
    public HashMap<Double, Double> returnArcheryXP(String name) {
    	 return m.Archery.get(name);
    }
    public HashMap<Double, Double> returnEnchantingXP(String name) {
   	 	return m.Enchanting.get(name);
   }
    public HashMap<Double, Double> returnConstitutionXP(String name) {
    	 return m.Constitution.get(name);
    }
    public HashMap<Double, Double> returnCraftingXP(String name) {
   	 	return m.Crafting.get(name);
   }
    public HashMap<Double, Double> returnMiningXP(String name) {
    	 return m.Mining.get(name);
    }
    public HashMap<Double, Double> returnSmeltingXP(String name) {
   	 	return m.Smelting.get(name);
   }
    public HashMap<Double, Double> returnFishingXP(String name) {
    	 return m.Fishing.get(name);
    }
    public HashMap<Double, Double> returnCookingXP(String name) {
   	 	return m.Cooking.get(name);
   }
    public HashMap<Double, Double> returnWoodcuttingXP(String name) {
    	 return m.Woodcutting.get(name);
    }
    public HashMap<Double, Double> returnAgilityXP(String name) {
   	 	return m.Agility.get(name);
   }
    public HashMap<Double, Double> returnHerbloreXP(String name) {
    	 return m.Herblore.get(name);
    }
    public HashMap<Double, Double> returnFarmingXP(String name) {
   	 	return m.Farming.get(name);
   }
    
}
