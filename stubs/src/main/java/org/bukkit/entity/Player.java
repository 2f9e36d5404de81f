// Stand-in for Bukkit's Player, not the real one: its UUID follows from its name, and what it is sent is printed.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private Location location = new Location(0, 0, 0);

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public UUID getUniqueId() {
		// Derived from the name alone, unlike Bukkit's account UUID.
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}
