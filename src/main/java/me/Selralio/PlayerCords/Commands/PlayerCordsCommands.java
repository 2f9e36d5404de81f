/*
 * Handles the /playercords command for players. With no subcommand or an unknown one it prints the
 * help index; otherwise it adds, removes, looks up, lists or teleports to named locations. These
 * are kept in the player's own map inside plugin.cords, keyed by UUID string. A teleport is
 * checked against the server setting, then against a per-player cooldown in lastTeleport, and then
 * runs as a delayed sync task after the configured delay.
 */
package me.Selralio.PlayerCords.Commands;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.Selralio.PlayerCords.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerCordsCommands implements CommandExecutor {

	private Main plugin;
	/**
	 * For each player UUID string, the epoch second at which that player's last teleport fires,
	 * which is the request time plus the delay.
	 */
	private HashMap<String, Long> lastTeleport;

	public PlayerCordsCommands(Main plugin) {
		this.plugin = plugin;
		this.lastTeleport = new HashMap<String, Long>();
	}

	public void playerCordsIndex(CommandSender sender) {

		sender.sendMessage(ChatColor.GOLD + "=====[Player Cords Index]=====" + "\n" + "/playercords add <name>: Saves a new cord with said name. \n"
				+ "/playercords remove <name>: Deletes the cord with said name. \n"
				+ "/playercords get <name>: Get the cords of said name. \n" + "/playercords list: Will list all saved cords. \n"
				+ "/playercords teleport <name>: Teleports to said location if enabled by the server.");
	}

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any other label returns false, so Bukkit treats the command as not handled.
		if (label.equalsIgnoreCase("playercords")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Only players can use this command.");
				return true;
			}
			final Player player = ((Player) sender);
			// Fetched once and shared by every subcommand below, including the delayed teleport
			// task, which later reads from this same map.
			final HashMap<String, Location> innerHashMap = plugin.cords.get(player.getUniqueId().toString());

			if (args.length == 0) {
				playerCordsIndex(sender);
				return true;
			}

			// Subcommand names match case-sensitively, so "Add" is not matched and falls through
			// to the index at the end.
			switch (args[0]) {

			case "add":
				if (args.length == 1) {
					sender.sendMessage(ChatColor.RED + "Please enter a name to save your coordinates.");
				} else {
					// Saving under a name that already exists overwrites that location.
					plugin.util.createCords(args[1], player, innerHashMap);
					sender.sendMessage(ChatColor.RED + args[1] + ChatColor.GOLD + " was added.");

				}

				return true;

			case "remove":
				if (args.length == 1) {
					sender.sendMessage(ChatColor.RED + "Please enter a name to remove saved coordinate.");
				} else {
					if (innerHashMap.containsKey(args[1])) {
						innerHashMap.remove(args[1]);
						sender.sendMessage(ChatColor.RED + args[1] + ChatColor.GOLD + " was removed.");
					} else {
						sender.sendMessage(ChatColor.RED + args[1] + ChatColor.GOLD + " does not exist. Please try again.");
					}
				}

				return true;

			case "get":
				if (args.length == 1) {
					sender.sendMessage(ChatColor.RED + "Please enter a name to get saved coordinate.");
				} else {
					if (innerHashMap.containsKey(args[1])) {
						sender.sendMessage(ChatColor.RED + "[" + args[1] + "]: "
								+ ChatColor.GOLD + plugin.util.formatCords(innerHashMap.get(args[1])));
					} else {
						sender.sendMessage(ChatColor.RED + args[1] + ChatColor.GOLD + " does not exist. Please try again.");
					}
				}

				return true;

			case "list":
				if (!innerHashMap.isEmpty()) {

					sender.sendMessage(ChatColor.GOLD + "=====[Saved Cords]=====");

					// Entries come out in HashMap order, not in the order they were saved.
					for (Map.Entry<String, Location> e : innerHashMap.entrySet()) {
						sender.sendMessage(ChatColor.RED + "["
								+ e.getKey() + "]: "
								+ ChatColor.GOLD + plugin.util.formatCords(e.getValue()));
					}
					
				} else {
					sender.sendMessage(ChatColor.RED + "You have no saved cords.");
				}

				return true;

			case "teleport":

				// With no name given, this case sends no message and just returns.
				if (args.length != 1) {
					if (plugin.util.allowTeleportation()) {
						if (innerHashMap.containsKey(args[1])) {

							// Example with delay 5 and cooldown 10: a request at second 100 stored
							// 105, so requests are refused through second 115, and one at 112 is
							// told 3 more second(s).
							if (lastTeleport.containsKey(player.getUniqueId().toString()) 
								&& lastTeleport.get(player.getUniqueId().toString()) + plugin.util.teleportationCooldown() 
								>= TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) {
								
								player.sendMessage(ChatColor.RED + "You have teleported recently. You must wait " 
										+ ((lastTeleport.get(player.getUniqueId().toString()) + plugin.util.teleportationCooldown()) - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) 
										+ " more second(s)");
								
								return true;
							}

							// Stores when the teleport will actually happen, so the cooldown runs
							// from the end of the delay rather than from the request.
							lastTeleport.put(player.getUniqueId().toString(), (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + plugin.util.teleportationDelay()));

							if (plugin.util.teleportationDelay() > 0)
								player.sendMessage(ChatColor.RED + "Teleporting in " + plugin.util.teleportationDelay() + " seconds.");

							// The delay is multiplied by 20 because the scheduler counts server
							// ticks, at 20 per second. The task runs on the main thread and looks
							// the name up in the map only when it fires.
							Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									plugin.util.teleportPlayer(args[1], player, innerHashMap);
									player.sendMessage(ChatColor.GOLD + "Teleporting...");
								}
							}, plugin.util.teleportationDelay() * 20);

						} else {
							player.sendMessage(ChatColor.RED + args[1] 
									+ ChatColor.GOLD + " does not exist. Please try again.");
						}
					} else {
						player.sendMessage(ChatColor.RED + "Teleportation has been disabled on this server.");
					}
				}

				return true;
			}

			// Reached only for a subcommand that matches no case above.
			playerCordsIndex(sender);

			return true;
		} else
			return false;

	}
}
