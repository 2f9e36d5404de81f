// Stand-in for Bukkit's JavaPlugin, not the real one: config.yml in the data folder, the jar's config.yml as its defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private FileConfiguration config;

	public Bukkit getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		Map<?, ?> declared = (Map<?, ?>) getServer().description.get("commands");
		return declared.containsKey(name) ? commands.computeIfAbsent(name, n -> new Command()) : null;
	}

	public File getDataFolder() {
		return getServer().dataFolder;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
			config.defaults = new FileConfiguration(getClass().getResourceAsStream("/config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			// A failed save throws UncheckedIOException here, where Bukkit's saveConfig logs the
			// error and carries on.
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
