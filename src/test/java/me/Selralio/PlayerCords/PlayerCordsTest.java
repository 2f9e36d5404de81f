/*
 * Tests the PlayerCords plug-in end to end by sending console lines to a Bukkit server object that
 * loads the plug-in from target/classes, inside a fresh temporary folder for each test. The
 * console helper keeps one server running across calls until a stop line. The next call then
 * starts a new server, which reloads config.yml and the saved cords from the same folder. Each new
 * start clears the captured output, and the assertions compare the players' messages with colour
 * codes removed.
 */
package me.Selralio.PlayerCords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.Selralio.PlayerCords.Commands.PlayerCordsCommands;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs Main as the stand-in server loads it from plugin.yml
class PlayerCordsTest {

	@TempDir
	File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Null between a stop line and the next console call, which then starts a new server.
	 */
	private Bukkit server;

	// Acts out console lines, starting a server where none runs; answers what players were sent since its start
	private String console(String... lines) throws Exception {
		if (server == null) {
			out.reset();
			// plugin.yml and the default config.yml are read from target/classes, so the main
			// classes must be built before these tests run.
			server = new Bukkit(new File("target/classes"), folder, new PrintStream(out, true, StandardCharsets.UTF_8));
		}
		for (String line : lines) {
			server.console(line);
			if (line.equals("stop"))
				server = null;
		}
		// Removes each colour code (a section sign and the one character after it), so expected
		// texts carry no colours.
		return out.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	private Path file(String name) {
		return new File(folder, "plugins/PlayerCords/" + name).toPath();
	}

	@Test
	void indexShowsForNoOrUnknownArgumentsAndOnlyPlayersUseTheCommand() throws Exception {
		// Two index headings split the output into three pieces: one for the bare command and one
		// for the unknown argument.
		assertEquals(3, console("Steve /playercords", "Steve /playercords what").split("Player Cords Index").length);
		StringBuilder sent = new StringBuilder();
		// The sender is a lambda over a StringBuilder rather than a Player, so the command answers
		// it with its refusal.
		new PlayerCordsCommands(null).onCommand(sent::append, null, "playercords", new String[] { "list" });
		assertTrue(sent.toString().endsWith("Only players can use this command."));
	}

	@Test
	void addGetListAndRemove() throws Exception {
		// The move to 10.5 prints as X: 10, and add with no name prompts for a name instead of
		// adding.
		assertEquals("[Steve] You have no saved cords.\n[Steve] home was added.\n"
				+ "[Steve] Please enter a name to save your coordinates.\n[Steve] [home]: X: 10. Y: 64. Z: -3.\n"
				+ "[Steve] nope does not exist. Please try again.\n[Steve] =====[Saved Cords]=====\n"
				+ "[Steve] [home]: X: 10. Y: 64. Z: -3.\n[Steve] home was removed.\n[Steve] home does not exist. Please try again.\n",
				console("Steve join", "Steve /playercords list", "Steve move 10.5 64 -3", "Steve /playercords add home",
						"Steve /playercords add", "Steve /playercords get home", "Steve /playercords get nope",
						"Steve /playercords list", "Steve /playercords remove home", "Steve /playercords remove home"));
	}

	@Test
	void teleportWaitsTheDelayThenTheCooldownUnlessDisabled() throws Exception {
		// Starting and stopping a server first creates the plug-in's data folder, which
		// Files.writeString needs before config.yml is replaced.
		console("stop");
		Files.writeString(file("config.yml"), "teleportationSettings: {allowTeleportation: true, teleportationDelay: 1}");
		// home is saved at the start point 0 0 0, and just after the request Steve is still at 1 2
		// 3, as before shows.
		assertTrue(console("Steve join", "Steve /playercords add home", "Steve move 1 2 3", "Steve /playercords teleport home",
				"Steve /playercords add before", "Steve /playercords get before")
				.endsWith("Teleporting in 1 seconds.\n[Steve] before was added.\n[Steve] [before]: X: 1. Y: 2. Z: 3.\n"));
		// Waits past the one-second delay so that the scheduled teleport has run on the server
		// thread.
		Thread.sleep(1500);
		// after reads 0 0 0, so the teleport took Steve home, and a second teleport straight away
		// hits the cooldown.
		assertTrue(console("Steve /playercords add after", "Steve /playercords get after", "Steve /playercords teleport home")
				.contains("Teleporting...\n[Steve] after was added.\n[Steve] [after]: X: 0. Y: 0. Z: 0.\n[Steve] You have teleported recently. You must wait "));
		// The restart makes the next call reload the changed config.yml.
		console("stop");
		Files.writeString(file("config.yml"), "teleportationSettings: {allowTeleportation: false}");
		assertTrue(console("Steve join", "Steve /playercords teleport home").endsWith("Teleportation has been disabled on this server.\n"));
	}

	@Test
	void deathSavesTheNextRecentDeathCord() throws Exception {
		// Each death saves the next numbered cord: the death at 1 2 3 becomes recentDeath1 and the
		// death at 4 5 6 becomes recentDeath2.
		assertTrue(console("Steve join", "Steve move 1 2 3", "Steve die", "Steve move 4 5 6", "Steve die", "Steve /playercords get recentDeath1",
				"Steve /playercords get recentDeath2").endsWith("[recentDeath1]: X: 1. Y: 2. Z: 3.\n[Steve] [recentDeath2]: X: 4. Y: 5. Z: 6.\n"));
	}

	@Test
	void configIsWrittenAndCordsAreKeptAcrossRestarts() throws Exception {
		// my.old contains a dot, which configuration paths split on, so this checks that such a
		// name survives a save and reload.
		console("Steve join", "Steve move 10.5 64 -3", "Steve /playercords add home", "Steve /playercords add my.old", "stop");
		assertTrue(Files.readString(file("config.yml")).contains("teleportationDelay: 5"));
		// Removing my.old before stop leaves only home in the list after the next restart.
		assertTrue(console("Steve join", "Steve /playercords get my.old", "Steve /playercords remove my.old", "stop").contains("[my.old]: X: 10."));
		assertTrue(console("Steve join", "Steve /playercords list").endsWith("Cords]=====\n[Steve] [home]: X: 10. Y: 64. Z: -3.\n"));
	}
}
