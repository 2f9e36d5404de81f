package me.Selralio.PlayerCords;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.Selralio.PlayerCords.Commands.PlayerCordsCommands;
import me.Selralio.PlayerCords.Events.PlayerDeathListener;
import me.Selralio.PlayerCords.Events.PlayerJoinListener;
import me.Selralio.PlayerCords.Utils.Utils;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	// [uuid,[cordName,cords]]
	public HashMap<String, HashMap<String, Location>> cords = new HashMap<String, HashMap<String, Location>>();
	public Utils util;

	// Files and data handling (writing)
	private File dataFile;
	private FileConfiguration savedCords;

	/* WELCOME TO ENABLE */
	public void onEnable() {

		// Events
		getServer().getPluginManager().registerEvents(new PlayerDeathListener(this), this);
		getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);

		// Commands
		this.getCommand("playercords").setExecutor(new PlayerCordsCommands(this));

		util = new Utils(this);

		// Files and data handling (writing)
		dataFile = new File(getDataFolder() + File.separator + "savedCords.yml");
		// A missing file loads as an empty configuration, so loadCords is skipped below.
		savedCords = YamlConfiguration.loadConfiguration(dataFile);

		// Config
		loadConfig();

		// Save File
		if (!dataFile.exists()) {
			try {
				dataFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (savedCords.contains("playerData")) {
			loadCords();
		}
	}

	/* WELCOME TO DISABLE */
	public void onDisable() {
		// When no player has entries in memory, the file is left as it is.
		if (!cords.isEmpty())
			saveCords();

	}

	public void loadConfig() {
		// Defaults are copied only into a config with no keys at all. A partially filled file gets
		// no missing keys added.
		if (getConfig().getKeys(false).size() == 0) {
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}

	public void saveCords() {
		// Clearing the section first keeps removed names from surviving in the file.
		savedCords.set("playerData", null);
		for (Map.Entry<String, HashMap<String, Location>> e1 : cords.entrySet()) {
			HashMap<String, Location> innerHashMap = e1.getValue();

			for (Map.Entry<String, Location> e2 : innerHashMap.entrySet()) {
				// Path layout is playerData.<uuid>.cordData.<name>. A name containing a dot
				// becomes a nested section.
				savedCords.set("playerData." + e1.getKey() + ".cordData." + e2.getKey(), e2.getValue());
			}
		}

		try {
			savedCords.save(dataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void loadCords() {
		for (String key : savedCords.getConfigurationSection("playerData.").getKeys(false)) {
			HashMap<String, Location> innerHashMap = new HashMap<String, Location>();
			// Deep keys include intermediate sections. The Location check keeps only leaves, so
			// dotted names load back whole.
			for (String data : savedCords.getConfigurationSection("playerData." + key + ".cordData").getKeys(true)) {
				if (savedCords.get("playerData." + key + ".cordData." + data) instanceof Location location)
					innerHashMap.put(data, location);
			}

			cords.put(key, innerHashMap);
		}
	}

}
