/*
 * JUnit tests that start the Moxie plug-in in a Runner on an empty temporary server folder. They
 * type console lines (join, perm, hold, kill, break, craft, furnace, fish, fall, wait and others)
 * and check the printed output and the YAML files written under plugins/Moxie. preset lets a test
 * change one value in Config.yml, XPValues.yml or a player file, either before start or between a
 * quit and a rejoin. The plug-in must then honour that value. Skills are stored as "level,xp" and
 * start at "1,1". Each xp check below is a sum on top of that start.
 */
package me.moxie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import runner.Runner;

public class MoxieTest {
	/**
	 * The thirteen skill keys a new player file must hold, each read as Skills.<name>.
	 */
	private static final String[] SKILLS = {"Attack", "Strength", "Defence", "Archery", "Enchanting", "Constitution",
			"Crafting", "Mining", "Smelting", "Fishing", "Cooking", "Woodcutting", "Agility"};

	/**
	 * TemporaryFolder gives each test an empty root and removes it afterwards, so no test sees
	 * another's data files.
	 */
	@Rule
	public TemporaryFolder server = new TemporaryFolder();

	private Runner start() throws Exception {
		Runner runner = new Runner(server.getRoot());
		// The loaded plug-in instance is not kept; these tests judge it only by its output and its
		// files.
		runner.load(Moxie.class.getProtectionDomain().getCodeSource().getLocation());
		return runner;
	}

	// starts the plug-in, lets Steve join with moxie.<skill> for each skill named, then types the lines
	private String play(String skills, String... lines) throws Exception {
		Runner runner = start();
		runner.type("join Steve");
		for (String skill : skills.split(" ")) {
			runner.type("perm Steve moxie." + skill);
		}
		// The output of the join and perm lines is dropped, so only the given lines can satisfy a
		// has or count check.
		return runner.type(lines);
	}

	private File data(String name) {
		// Every plug-in file lives under plugins/Moxie in the server root, e.g.
		// data("Config.yml").
		return new File(server.getRoot(), "plugins/Moxie/" + name);
	}

	private YamlConfiguration player(String name) {
		// Reads the file afresh on each call, so a check sees what is on disk, not what the
		// plug-in holds in memory.
		return YamlConfiguration.loadConfiguration(data("Data/" + name + ".yml"));
	}

	// sets one value in a data file, starting from the shipped default where there is none yet
	private void preset(String name, String path, Object value) throws Exception {
		File file = data(name);
		// If the file is missing, a classpath resource of the same name must exist, e.g.
		// /Config.yml. Copying it first keeps every other default key in place.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			Files.copy(Moxie.class.getResourceAsStream("/" + name), file.toPath());
		}
		// The file is loaded, changed and saved in place, so two preset calls on one file both
		// stick.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set(path, value);
		cfg.save(file);
	}

	private static void has(String out, String text) {
		// The whole output is the failure message, so a failed check shows everything that was
		// printed.
		assertTrue(out, out.contains(text));
	}

	private static void lacks(String out, String text) {
		assertFalse(out, out.contains(text));
	}

	private static int count(String out, String text) {
		// quote makes brackets literal, and limit -1 keeps trailing empty pieces so a match at the
		// very end still counts: "x[F]" splits into "x" and "", giving 1.
		return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	@Test
	public void startDeploysDefaultsAndJoinCreatesPlayerFile() throws Exception {
		Runner runner = start();
		// Both default files are deployed at start, before any player joins.
		assertTrue(data("XPValues.yml").isFile());
		assertTrue(data("Config.yml").isFile());
		runner.type("join Steve");
		for (String skill : SKILLS) {
			assertEquals(skill, "1,1", player("Steve").getString("Skills." + skill));
		}
	}

	@Test
	public void playerDataIsWrittenOnQuitAndStopAndComesBackOnJoin() throws Exception {
		Runner runner = start();
		runner.type("join Steve", "perm Steve moxie.attack", "hold Steve IRON_SWORD", "kill Steve ZOMBIE", "quit Steve");
		// The starting 1 xp plus 5 for the zombie gives 6, which quit must already have written.
		assertEquals("1.0,6.0", player("Steve").getString("Skills.Attack"));
		// Written while Steve is offline, so the join that follows has to read it from disk.
		preset("Data/Steve.yml", "PlayingTime", 3600000L);
		// 6 xp came back: a spider's 4 reaches the threshold of 10
		has(runner.type("join Steve", "kill Steve SPIDER"), "You just leveled up Attack to level 2.");
		runner.type("stop");
		assertEquals("2.0,0.0", player("Steve").getString("Skills.Attack"));
		// Checked with at least, not equals: the rejoined session has to add to the loaded time
		// rather than replace it.
		assertTrue(player("Steve").getLong("PlayingTime") >= 3600000L);
	}

	@Test
	public void pvpKillsAndDeathsAreCountedAndSaved() throws Exception {
		// Steve's first kill counts toward 2 only if quit saved it and the rejoin loaded it back;
		// Alex stays online and is saved by stop.
		start().type("join Steve", "join Alex", "pvp Steve Alex", "die Steve", "quit Steve", "join Steve",
				"pvp Steve Alex", "stop");
		assertEquals(2, player("Steve").getInt("Kills"));
		assertEquals(1, player("Steve").getInt("Deaths"));
		assertEquals(0, player("Alex").getInt("Kills"));
		assertEquals(2, player("Alex").getInt("Deaths"));
	}

	@Test
	public void pvpKillWithASwordAxeBareHandOrBowRaisesNoErrorAndEarnsNoXp() throws Exception {
		// The four kills use a sword, an axe, an empty hand and a bow shot. With all four
		// permissions granted, none of them may pay xp or make a handler fail.
		String out = play("attack strength defence archery", "join Alex", "hold Steve IRON_SWORD", "pvp Steve Alex",
				"hold Steve IRON_AXE", "pvp Steve Alex", "hold Steve AIR", "pvp Steve Alex", "hold Steve BOW",
				"pvp Steve Alex PROJECTILE", "stop");
		lacks(out, "Could not pass event");
		lacks(out, "You just");
		assertEquals(4, player("Steve").getInt("Kills"));
	}

	@Test
	public void autosaveSavesAndReloadsAfter1200TicksThenEvery12000() throws Exception {
		Runner runner = start();
		// 1199 ticks after start nothing has been saved; the next tick is the first autosave.
		lacks(runner.type("join Steve", "perm Steve moxie.attack", "hold Steve IRON_SWORD", "kill Steve ZOMBIE",
				"wait 1199"), "Saving data...");
		String out = runner.type("wait 1");
		has(out, "[Broadcast] [Moxie] Data saved!");
		assertTrue(out, out.indexOf("[Broadcast] [Moxie] Saving data...") >= 0
				&& out.indexOf("Saving data...") < out.indexOf("Data saved!"));
		assertEquals("1.0,6.0", player("Steve").getString("Skills.Attack"));
		// The spider still levels Attack after the autosave, so the 6 xp held before the save came
		// through it intact.
		has(runner.type("kill Steve SPIDER"), "You just leveled up Attack to level 2.");
		// Later autosaves run 12000 ticks apart: 11999 ticks stay quiet and the next tick saves.
		lacks(runner.type("wait 11999"), "Saving data...");
		has(runner.type("wait 1"), "Data saved!");
		assertEquals("2.0,0.0", player("Steve").getString("Skills.Attack"));
	}

	@Test
	public void attackXpForASwordKill() throws Exception {
		has(play("attack", "hold Steve IRON_SWORD", "kill Steve ZOMBIE"), "[Steve] You just earned 5.0 xp in Attack!");
	}

	@Test
	public void strengthXpForAnAxeKill() throws Exception {
		has(play("strength", "hold Steve DIAMOND_AXE", "kill Steve SKELETON"),
				"[Steve] You just earned 5.0 xp in Strength!");
	}

	@Test
	public void defenceXpForABareHandedKillAndForAHitWhileBlocking() throws Exception {
		// The spider is killed with nothing in hand, and that kill counts for Defence.
		String out = play("defence", "kill Steve SPIDER", "hit Steve ZOMBIE", "block Steve true", "hit Steve ZOMBIE");
		has(out, "[Steve] You just earned 4.0 xp in Defence!");
		// only the hit taken while blocking pays
		assertEquals(out, 1, count(out, "[Steve] You just earned 0.5 xp in Defence!"));
	}

	@Test
	public void archeryXpForABowKillByProjectile() throws Exception {
		has(play("archery", "hold Steve BOW", "kill Steve CREEPER PROJECTILE"),
				"[Steve] You just earned 6.0 xp in Archery!");
	}

	@Test
	public void enchantingXpIsTheRateTimesTheLevelCost() throws Exception {
		// The award is 0.5 per level spent: 10 levels give 5.0 xp.
		has(play("enchanting", "enchant Steve 10"), "[Steve] You just earned 5.0 xp in Enchanting!");
	}

	@Test
	public void constitutionXpForTamingAndForPassiveAndAggressiveEggs() throws Exception {
		// an egg that does not hatch earns nothing
		String out = play("constitution", "egg Steve", "egg Steve CHICKEN", "egg Steve ZOMBIE", "join Alex",
				"perm Alex moxie.constitution", "tame Alex WOLF", "tame Alex OCELOT");
		assertEquals(out, 1, count(out, "[Steve] You just earned 2.0 xp in Constitution!"));
		has(out, "[Steve] You just earned 5.0 xp in Constitution!");
		has(out, "[Alex] You just earned 4.0 xp in Constitution!");
		has(out, "[Alex] You just earned 3.0 xp in Constitution!");
	}

	@Test
	public void craftingXpByItemNameOrId() throws Exception {
		String out = play("crafting", "craft Steve WORKBENCH", "craft Steve TORCH");
		has(out, "[Steve] You just earned 2.0 xp in Crafting!");
		has(out, "[Steve] You just earned 1.0 xp in Crafting!");
	}

	@Test
	public void craftedFoodGivesCookingXpInsteadOfCrafting() throws Exception {
		// Bread is crafted, yet it pays Cooking, and the word Crafting must not appear in any
		// message.
		String out = play("crafting cooking", "craft Steve BREAD");
		has(out, "[Steve] You just earned 2.0 xp in Cooking!");
		lacks(out, "Crafting");
	}

	@Test
	public void miningXpForABlockBrokenWithAPickaxe() throws Exception {
		// Both ores pay while a pickaxe is held, each at its own rate.
		String out = play("mining", "hold Steve IRON_PICKAXE", "break Steve IRON_ORE", "break Steve REDSTONE_ORE");
		has(out, "[Steve] You just earned 4.0 xp in Mining!");
		has(out, "[Steve] You just earned 3.0 xp in Mining!");
	}

	@Test
	public void aBreakThatAProtectionPluginCancelsEarnsNoMiningOrWoodcuttingXp() throws Exception {
		// After protect Steve the breaks are expected to be cancelled, and a cancelled break pays
		// neither Mining nor Woodcutting.
		lacks(play("mining woodcutting", "protect Steve", "hold Steve IRON_PICKAXE", "break Steve IRON_ORE",
				"hold Steve STONE_AXE", "break Steve LOG"), "You just");
	}

	@Test
	public void woodcuttingXpForALogByTheToolInHand() throws Exception {
		has(play("woodcutting", "hold Steve STONE_AXE", "break Steve LOG"),
				"[Steve] You just earned 3.0 xp in Woodcutting!");
	}

	@Test
	public void smeltingXpForEachItemTakenFromAFurnace() throws Exception {
		// Two ingots at 3 each give 6.0, so xp is paid per item taken.
		has(play("smelting", "furnace Steve IRON_INGOT 2"), "[Steve] You just earned 6.0 xp in Smelting!");
	}

	@Test
	public void cookingXpForEachFoodTakenFromAFurnace() throws Exception {
		// Two cooked beef at 3 each give 6.0, paid per item as with smelting.
		has(play("cooking", "furnace Steve COOKED_BEEF 2"), "[Steve] You just earned 6.0 xp in Cooking!");
	}

	@Test
	public void theCursorItemGoesIntoTheInventoryOrStaysOnTheCursorWhenItIsFull() throws Exception {
		Runner runner = start();
		runner.type("join Steve", "perm Steve moxie.crafting", "perm Steve moxie.cooking", "perm Steve moxie.smelting");
		// With room in the inventory, the crafted item's handling moves the sword off the cursor
		// and leaves AIR.
		has(runner.type("cursor Steve DIAMOND_SWORD", "craft Steve WORKBENCH", "cursor Steve"),
				"[Runner] Steve's cursor holds AIR");
		// With every slot full of stone, each craft or furnace take below must leave the sword on
		// the cursor.
		runner.type("fill Steve STONE");
		// food and other items, by name and by id, crafted or taken from a furnace
		for (String take : new String[] {"craft Steve BREAD", "craft Steve COOKED_FISH", "craft Steve WORKBENCH",
				"craft Steve TORCH", "furnace Steve COOKED_BEEF 1", "furnace Steve COOKED_FISH 1",
				"furnace Steve IRON_INGOT 1", "furnace Steve CLAY_BRICK 1"}) {
			has(runner.type("cursor Steve DIAMOND_SWORD", take, "cursor Steve"),
					"[Runner] Steve's cursor holds DIAMOND_SWORD");
		}
	}

	@Test
	public void fishingXpForALineThrowAndACatch() throws Exception {
		// The failed attempt and the catch both pay, one 1.0 and one 5.0.
		String out = play("fishing", "fish Steve FAILED_ATTEMPT", "fish Steve CAUGHT_FISH");
		has(out, "[Steve] You just earned 1.0 xp in Fishing!");
		has(out, "[Steve] You just earned 5.0 xp in Fishing!");
	}

	@Test
	public void agilityXpByFallDistance() throws Exception {
		// The arguments are fall distance 4.5 and damage 3. By default the award equals the
		// distance, 4.5.
		has(play("agility", "fall Steve 4.5 3"), "[Steve] You just earned 4.5 xp in Agility!");
	}

	@Test
	public void agilityXpByDamageTakenWhenXPValuesSaysSo() throws Exception {
		// With XPGainType set to DamageTaken, the same fall pays its damage of 3.0 instead.
		preset("XPValues.yml", "Skills.Agility.XPGainType", "DamageTaken");
		has(play("agility", "fall Steve 4.5 3"), "[Steve] You just earned 3.0 xp in Agility!");
	}

	@Test
	public void levelUpLaunchesFireworksTellsThePlayerAndBroadcasts() throws Exception {
		Runner runner = start();
		String out = runner.type("join Steve", "perm Steve moxie.attack", "hold Steve IRON_SWORD", "kill Steve ENDERMAN",
				"kill Steve ZOMBIE", "stop");
		// 1 + 8 + 5 = 14 gives a single level-up, and that one level-up is expected to produce
		// eight [Firework] lines.
		assertEquals(out, 8, count(out, "[Firework]"));
		has(out, "[Steve] You just leveled up Attack to level 2.");
		has(out, "[Broadcast] Steve just leveled up Attack to level 2.");
		// The xp reached 14, past the threshold of 10, yet 0.0 is saved, so the excess is not
		// carried into level 2.
		assertEquals("2.0,0.0", player("Steve").getString("Skills.Attack"));
	}

	@Test
	public void levelUpThresholdIsLevelTimesLevelTimesMultiplier() throws Exception {
		// 1 + 9 reaches 1 x 1 x 10; then level 2 needs 2 x 2 x 10 = 40: 30 falls short, 30 + 10 reaches it
		String out = play("enchanting", "enchant Steve 18", "enchant Steve 60", "enchant Steve 20");
		has(out, "You just leveled up Enchanting to level 2.");
		has(out, "You just earned 30.0 xp in Enchanting!");
		has(out, "You just leveled up Enchanting to level 3.");
	}

	@Test
	public void configTurnsASkillOffAndSetsItsMultiplier() throws Exception {
		preset("Config.yml", "Skills.Mining.enabled", false);
		// A multiplier of 3 makes the first threshold 1 x 1 x 3 = 3, so 1 plus a spider's 4 levels
		// Attack.
		preset("Config.yml", "Skills.Attack.Multiplier", 3);
		String out = play("mining attack", "hold Steve IRON_PICKAXE", "break Steve IRON_ORE", "hold Steve IRON_SWORD",
				"kill Steve SPIDER");
		// A disabled skill prints nothing at all, not even a permission refusal.
		lacks(out, "Mining");
		has(out, "You just leveled up Attack to level 2.");
	}

	@Test
	public void wrongToolOrUnlistedTargetEarnsNothing() throws Exception {
		// Each action misses one condition: a kill made with a pickaxe, a bow kill not marked
		// PROJECTILE, a cow, which is unlisted, and an ore broken with an axe.
		String out = play("attack strength defence archery mining woodcutting", "hold Steve IRON_PICKAXE",
				"kill Steve ZOMBIE", "hold Steve BOW", "kill Steve ZOMBIE", "hold Steve IRON_SWORD", "kill Steve COW",
				"hold Steve IRON_AXE", "break Steve IRON_ORE");
		lacks(out, "You just");
	}

	@Test
	public void withoutPermissionNothingIsEarnedAndFurnaceFoodIsRefused() throws Exception {
		// No permissions are granted, so at least one refusal must be printed and nothing earned.
		String out = start().type("join Steve", "hold Steve IRON_SWORD", "kill Steve ZOMBIE",
				"furnace Steve COOKED_BEEF 1");
		has(out, "[Steve] You do not have permission to do this.");
		lacks(out, "You just");
	}
}
