// Stand-in for Bukkit's FileConfiguration, not the real one: maps under dotted paths, kept as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private static final Yaml YAML;
	static {
		LoaderOptions options = new LoaderOptions();
		options.setTagInspector(tag -> tag.getClassName().equals(Location.class.getName()));
		YAML = new Yaml(options);
	}
	private final Map<String, Object> map;
	public FileConfiguration defaults;

	public FileConfiguration(InputStream in) {
		this(in == null ? null : YAML.<Map<String, Object>>load(in));
	}

	private FileConfiguration(Map<String, Object> map) {
		this.map = map == null ? new LinkedHashMap<String, Object>() : map;
	}

	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value != null || defaults == null ? value : defaults.get(path);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.compute(keys[i], (k, v) -> v instanceof Map ? v : new LinkedHashMap<String, Object>());
		if (value == null)
			section.remove(keys[keys.length - 1]);
		else
			section.put(keys[keys.length - 1], value);
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (String key : map.keySet()) {
			keys.add(key);
			FileConfiguration section = getConfigurationSection(key);
			if (deep && section != null)
				for (String inner : section.getKeys(true))
					keys.add(key + "." + inner);
		}
		return keys;
	}

	@SuppressWarnings("unchecked")
	public FileConfiguration getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new FileConfiguration((Map<String, Object>) value) : null;
	}

	/**
	 * A missing path with no default throws NullPointerException here, where Bukkit's getInt gives
	 * 0.
	 */
	public int getInt(String path) {
		return ((Number) get(path)).intValue();
	}

	/**
	 * A missing path with no default throws NullPointerException here, where Bukkit's getLong
	 * gives 0.
	 */
	public long getLong(String path) {
		return ((Number) get(path)).longValue();
	}

	/**
	 * A missing path with no default throws NullPointerException here, where Bukkit's getBoolean
	 * gives false.
	 */
	public boolean getBoolean(String path) {
		return (Boolean) get(path);
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copy) {
		if (copy)
			for (String key : defaults.getKeys(true))
				if (!(defaults.get(key) instanceof Map))
					set(key, get(key));
		return this;
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			YAML.dump(map, out);
		}
	}
}
