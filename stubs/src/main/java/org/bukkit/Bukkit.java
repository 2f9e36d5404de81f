// Stand-in for a Bukkit server, not the real one: it loads one plug-in from its plugin.yml and acts out
// console lines on one server thread: NAME join, NAME move X Y Z, NAME die, NAME /COMMAND ARGS..., stop.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static Bukkit server;
	public final Map<String, Object> description;
	public final File dataFolder;
	private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final PrintStream out;
	private final JavaPlugin plugin;

	public Bukkit(File pluginFile, File folder, PrintStream out) throws Exception {
		server = this;
		this.out = out;
		ClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, Bukkit.class.getClassLoader());
		description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		dataFolder = new File(folder, "plugins/" + description.get("name"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		thread.submit(plugin::onEnable).get();
	}

	public static void main(String[] args) throws Exception {
		Bukkit server = new Bukkit(new File(args[0]), new File("."), new PrintStream(System.out, true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while (!server.thread.isShutdown()) {
			String line = in.readLine();
			try {
				server.console(line == null ? "stop" : line);
			} catch (ExecutionException e) {
				e.getCause().printStackTrace();
			}
		}
	}

	public void console(String line) throws Exception {
		String[] words = line.split(" ");
		thread.submit(() -> {
			if (words[0].equals("stop")) {
				plugin.onDisable();
				thread.shutdownNow();
				return null;
			}
			Player player = players.computeIfAbsent(words[0], name -> new Player(name, out));
			if (words[1].equals("join"))
				fire(new PlayerJoinEvent(player));
			else if (words[1].equals("die"))
				fire(new PlayerDeathEvent(player));
			else if (words[1].equals("move"))
				player.teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			else {
				String label = words[1].substring(1);
				plugin.getCommand(label).execute(player, label, Arrays.copyOfRange(words, 2, words.length));
			}
			return null;
		}).get();
	}

	/**
	 * Handlers run in listener order, with no priorities or cancellation, unlike Bukkit, which
	 * orders them by EventPriority.
	 */
	private void fire(Object event) throws Exception {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					method.invoke(listener, event);
	}

	public static Bukkit getServer() {
		return server;
	}

	/**
	 * Returns the server itself, which carries scheduleSyncDelayedTask; Bukkit's getScheduler
	 * returns a separate BukkitScheduler.
	 */
	public static Bukkit getScheduler() {
		return server;
	}

	/**
	 * Returns nothing, where Bukkit returns a task id; the delay uses 50 ms per tick, as Bukkit
	 * does.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
		thread.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
	}

	public Bukkit getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored here, while Bukkit ties each registered listener to its
	 * plug-in.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}
}
