package me.Selralio.PlayerCords.Events;

import java.util.HashMap;

import me.Selralio.PlayerCords.Main;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

	private Main plugin;

	public PlayerJoinListener(Main plugin) {
		this.plugin = plugin;
	}

	// A player with no cords loaded from savedCords.yml starts with an empty map
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		// putIfAbsent keeps any cords already loaded for this UUID; a plain put would wipe them on
		// every join.
		plugin.cords.putIfAbsent(event.getPlayer().getUniqueId().toString(), new HashMap<String, Location>());
	}
}
