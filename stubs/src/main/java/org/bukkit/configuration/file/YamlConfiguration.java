// Stand-in for Bukkit's YamlConfiguration, not the real one: empty where there is no file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class YamlConfiguration extends FileConfiguration {

	private YamlConfiguration(InputStream in) {
		super(in);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return new YamlConfiguration(in);
		} catch (IOException e) {
			// Read failures give an empty config here without the error that Bukkit logs.
			return new YamlConfiguration(null);
		}
	}
}
