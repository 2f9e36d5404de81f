/*
 * Shared helpers for the command and death listener: storing and teleporting to named locations in
 * a player's map, reading teleport and death settings from the plugin config with fixed fallbacks,
 * and formatting a location as whole-number coordinates.
 */
package me.Selralio.PlayerCords.Utils;

import java.util.HashMap;

import me.Selralio.PlayerCords.Main;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Utils {

	private Main plugin;

	public Utils(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Stores the player's current location under name, replacing any earlier entry, then puts the
	 * map back under the player's UUID string in plugin.cords.
	 */
	public void createCords(String name, Player player, HashMap<String, Location> inner) {
		inner.put(name, player.getLocation());
		plugin.cords.put(player.getUniqueId().toString(), inner);
	}

	public void teleportPlayer(String name, Player player, HashMap<String, Location> inner) {
		player.teleport(inner.get(name));
	}

	public int teleportationDelay() {
		try {
			// The fallback of 5 seconds is used only when reading the setting throws. The cooldown
			// and boolean getters below follow the same pattern, falling back to 10 and false.
			return plugin.getConfig().getInt("teleportationSettings.teleportationDelay");

		} catch (Exception e) {
			System.out.print("CONFIG DATA MUST BE SET AS A NUMBER");
		}
		return 5;
	}

	public long teleportationCooldown() {
		try {
			return plugin.getConfig().getLong("teleportationSettings.teleportationCooldown");

		} catch (Exception e) {
			System.out.print("CONFIG DATA MUST BE SET AS A NUMBER");
		}
		return 10;
	}

	public boolean allowTeleportation() {
		try {
			return plugin.getConfig().getBoolean("teleportationSettings.allowTeleportation");

		} catch (Exception e) {
			System.out.print("CONFIG DATA MUST BE SET AS A BOOLEAN");
		}
		return false;
	}

	public boolean cordsOnDeath() {
		try {
			return plugin.getConfig().getBoolean("saveCordsOnDeath");

		} catch (Exception e) {
			System.out.print("CONFIG DATA MUST BE SET AS A BOOLEAN");
		}
		return false;
	}

	public String formatCords(Location loc) {
		// Casting truncates toward zero, so an X of -3.7 shows as -3 and 12.9 shows as 12.
		return "X: " + (int) loc.getX() + ". " + "Y: " + (int) loc.getY() + ". " + "Z: " + (int) loc.getZ() + ".";
	}

}
