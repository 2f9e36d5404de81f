/*
 * When the saveCordsOnDeath setting is on, saves a dying player's location into their map in
 * plugin.cords under the first unused name of recentDeath1, recentDeath2 and so on.
 */
package me.Selralio.PlayerCords.Events;

import java.util.HashMap;

import me.Selralio.PlayerCords.Main;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {

	private Main plugin;

	public PlayerDeathListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		// A disabled setting, or a failure to read it, means nothing is saved.
		if (!plugin.util.cordsOnDeath())
			return;

		Player player = event.getEntity();
		HashMap<String, Location> inner = plugin.cords.get(player.getUniqueId().toString());

		// Save under the first free "recentDeathN" name; size + 1 candidates always include a free one
		for (int i = 0; i <= inner.size(); i++) {
			String name = "recentDeath" + (i + 1);
			// Every candidate name, taken or free, is sent to the player in chat.
			player.sendMessage(name);

			if (!inner.containsKey(name)) {
				plugin.util.createCords(name, player, inner);
				return;
			}
		}
	}
}
