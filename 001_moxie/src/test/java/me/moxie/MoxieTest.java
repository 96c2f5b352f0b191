package me.moxie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import runner.Runner;

public class MoxieTest {
	private static final String[] SKILLS = {"Attack", "Strength", "Defence", "Archery", "Enchanting", "Constitution",
			"Crafting", "Mining", "Smelting", "Fishing", "Cooking", "Woodcutting", "Agility"};

	@Rule
	public TemporaryFolder server = new TemporaryFolder();

	private Runner start() throws Exception {
		Runner runner = new Runner(server.getRoot());
		runner.load(Moxie.class.getProtectionDomain().getCodeSource().getLocation());
		return runner;
	}

	private File data(String name) {
		return new File(server.getRoot(), "plugins/Moxie/" + name);
	}

	private YamlConfiguration player(String name) {
		return YamlConfiguration.loadConfiguration(data("Data/" + name + ".yml"));
	}

	@Test
	public void startDeploysDefaultsAndJoinCreatesPlayerFile() throws Exception {
		Runner runner = start();
		assertTrue(data("XPValues.yml").isFile());
		assertTrue(data("Config.yml").isFile());
		runner.type("join Steve");
		for (String skill : SKILLS) {
			assertEquals(skill, "1,1", player("Steve").getString("Skills." + skill));
		}
	}
}
