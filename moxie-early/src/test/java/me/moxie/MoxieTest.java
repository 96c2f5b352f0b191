/*
 * JUnit tests that start the Moxie plug-in in a Runner on an empty temporary server folder. They
 * drive it with typed console lines such as join, perm, hold, kill, enchant and wait, then check
 * its printed output and the YAML files it writes under plugins/Moxie. Each test builds its own
 * Runner, so nothing carries over between tests. Within a test, earlier lines set up the player,
 * the permissions and the held item that later lines rely on. A skill in a player file is stored
 * as "level,xp" and starts at "1,1".
 */
package me.moxie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import runner.Runner;

public class MoxieTest {
	/**
	 * The fifteen skill keys a new player file must hold, each read as Skills.<name>.
	 */
	private static final String[] SKILLS = {"Attack", "Strength", "Defence", "Archery", "Enchanting", "Constitution",
			"Crafting", "Mining", "Smelting", "Fishing", "Cooking", "Woodcutting", "Agility", "Herblore", "Farming"};

	/**
	 * TemporaryFolder gives each test an empty root and removes it afterwards, so data files
	 * written by one test are never seen by another.
	 */
	@Rule
	public TemporaryFolder server = new TemporaryFolder();

	/**
	 * Set by start, so tests can read the plug-in's XP tables directly; it stays null in a test
	 * that never calls start.
	 */
	private Moxie moxie;

	private Runner start() throws Exception {
		Runner runner = new Runner(server.getRoot());
		// Loads the plug-in from the location its compiled classes came from; the cast keeps the
		// instance the Runner created.
		moxie = (Moxie) runner.load(Moxie.class.getProtectionDomain().getCodeSource().getLocation());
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
		// data("XPValues.yml").
		return new File(server.getRoot(), "plugins/Moxie/" + name);
	}

	private YamlConfiguration player(String name) {
		// Reads the file afresh on each call, so a check sees what is on disk at that moment, not
		// what the plug-in holds in memory.
		return YamlConfiguration.loadConfiguration(data("Data/" + name + ".yml"));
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
		// quote makes the brackets in "[Firework]" literal, and limit -1 keeps trailing empty
		// pieces so a match at the very end still counts: "x[F]" splits into "x" and "", giving 1.
		return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	@Test
	public void startDeploysXPValuesAndJoinCreatesPlayerFileWithAllFifteenSkills() throws Exception {
		Runner runner = start();
		// Only the XP table is deployed at start; no Config.yml is written.
		assertTrue(data("XPValues.yml").isFile());
		assertFalse(data("Config.yml").exists());
		// what a furnace gives is Smelting XP, and leaves Crafting's alone
		assertEquals(Double.valueOf(3), moxie.SmeltingXP.get("IRON_INGOT"));
		assertFalse(moxie.CraftingXP.containsKey("IRON_INGOT"));
		runner.type("join Steve");
		// Each skill must start at level 1 with 1 xp; the xp sums in the tests below build on
		// that.
		for (String skill : SKILLS) {
			assertEquals(skill, "1,1", player("Steve").getString("Skills." + skill));
		}
	}

	@Test
	public void playerDataIsWrittenOnQuitAndStopAndComesBackOnJoin() throws Exception {
		Runner runner = start();
		runner.type("join Steve", "perm Steve moxie.attack", "hold Steve IRON_SWORD", "kill Steve ZOMBIE", "quit Steve");
		// The starting 1 xp plus 5 for the sword kill of a zombie gives 6, which quit must already
		// have written.
		assertEquals("1.0,6.0", player("Steve").getString("Skills.Attack"));
		// 6 xp came back: a spider's 4 reaches the threshold of 10
		has(runner.type("join Steve", "kill Steve SPIDER"), "You just leveled up Attack to level 2.");
		runner.type("stop");
		// Stop writes the file too: 6 + 4 = 10 took Attack to level 2, leaving 0 xp.
		assertEquals("2.0,0.0", player("Steve").getString("Skills.Attack"));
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
		// Each of the four pvp kills is still counted, even though none pays.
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
		has(play("attack", "hold Steve IRON_SWORD", "kill Steve ZOMBIE"), "[Steve] You just earned 5.0xp in Attack!");
	}

	@Test
	public void strengthXpForAnAxeKill() throws Exception {
		has(play("strength", "hold Steve DIAMOND_AXE", "kill Steve SKELETON"),
				"[Steve] You just earned 5.0xp in Strength!");
	}

	@Test
	public void defenceXpForABareHandedKillAndForAHitWhileBlocking() throws Exception {
		// The spider is killed with nothing in hand, and that kill counts for Defence.
		String out = play("defence", "kill Steve SPIDER", "hit Steve ZOMBIE", "block Steve true", "hit Steve ZOMBIE");
		has(out, "[Steve] You just earned 4.0xp in Defence!");
		// only the hit taken while blocking pays
		assertEquals(out, 1, count(out, "[Steve] You just earned 0.5xp in Defence!"));
	}

	@Test
	public void archeryXpForABowKillByProjectileOnly() throws Exception {
		// The sword kill of a spider pays no Archery. Only the bow kill marked PROJECTILE does,
		// hence exactly one award.
		String out = play("archery", "hold Steve IRON_SWORD", "kill Steve SPIDER", "hold Steve BOW",
				"kill Steve SPIDER PROJECTILE");
		assertEquals(out, 1, count(out, "[Steve] You just earned 4.0xp in Archery!"));
	}

	@Test
	public void enchantingXpIsTheRateForEachEnchant() throws Exception {
		// The level cost of 30 does not scale the award: one enchant pays a flat 0.5 xp.
		has(play("enchanting", "enchant Steve 30"), "[Steve] You just earned 0.5xp in Enchanting!");
	}

	@Test
	public void levelUpLaunchesFourFireworksTellsThePlayerAndBroadcasts() throws Exception {
		// 1 + 5 + 4 = 10 gives one level-up, and that one level-up produces four [Firework] lines.
		String out = play("attack", "hold Steve IRON_SWORD", "kill Steve ZOMBIE", "kill Steve SPIDER");
		assertEquals(out, 4, count(out, "[Firework]"));
		has(out, "[Steve] You just leveled up Attack to level 2.");
		has(out, "[Broadcast] Steve just leveled up Attack to level 2.");
	}

	@Test
	public void multiplierIsFixedAtTen() throws Exception {
		// level 2 needs 2 x 2 x 10 = 40: four endermen give 32, the fifth reaches it
		Runner runner = start();
		String out = runner.type("join Steve", "perm Steve moxie.attack", "hold Steve IRON_SWORD", "kill Steve ENDERMAN",
				"kill Steve ZOMBIE", "kill Steve ENDERMAN", "kill Steve ENDERMAN", "kill Steve ENDERMAN",
				"kill Steve ENDERMAN");
		has(out, "You just leveled up Attack to level 2.");
		lacks(out, "level 3");
		has(runner.type("kill Steve ENDERMAN"), "You just leveled up Attack to level 3.");
	}

	@Test
	public void withoutPermissionThePlayerIsToldAndEarnsNothing() throws Exception {
		// No perm line is typed, so Steve holds none of the moxie permissions.
		String out = start().type("join Steve", "hold Steve IRON_SWORD", "kill Steve ZOMBIE", "enchant Steve 30");
		// the sword kill is refused by Attack and by Archery, the enchant by Enchanting
		assertEquals(out, 3, count(out, "[Steve] You do not have permission to do this."));
		lacks(out, "You just");
	}
}
