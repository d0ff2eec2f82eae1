// Stand-in for the Bukkit server: holds the worlds, the online players, the scheduler and the one plug-in,
// loads that plug-in from the plugin.yml on the class path, and does what happens to a player in the game.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

	/** Every line the server printed, in order. */
	public final List<String> console = new ArrayList<>();
	final Map<String, World> worlds = new LinkedHashMap<>();
	final List<Player> players = new ArrayList<>();
	final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
	final Set<BukkitRunnable> scheduled = new HashSet<>();
	final Map<String, Command> commands = new LinkedHashMap<>();
	final PluginManager pluginManager = new PluginManager();
	final CommandSender consoleSender = this::print;
	Class<?> mainClass;
	JavaPlugin plugin;
	long currentTick;

	public Server() {
		Bukkit.server = this;
		createWorld(new WorldCreator("world"));
	}

	public void print(String line) {
		console.add(line);
		System.out.println(line);
	}

	/**
	 * Reads plugin.yml from the class path, registers its commands and enables its main class.
	 */
	public void load() throws IOException, ClassNotFoundException {
		String name = null;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String value = line.substring(line.indexOf(':') + 1).trim();
				if (line.startsWith("main:")) {
					mainClass = Class.forName(value);
				} else if (line.matches("  \\w+:")) {
					name = line.trim().replace(":", "");
					commands.put(name, new Command(name));
				} else if (line.startsWith("    usage:")) {
					commands.get(name).setUsage(value);
				}
			}
		}
		enable();
	}

	void enable() {
		try {
			plugin = (JavaPlugin) mainClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		plugin.onEnable();
	}

	/**
	 * Disables the plug-in and enables a fresh instance of its main class. Scheduled tasks stay.
	 */
	public void reload() {
		plugin.onDisable();
		pluginManager.clearPlugins();
		enable();
	}

	public void stop() {
		plugin.onDisable();
		print("Server stopped");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return consoleSender;
	}

	public List<Player> getOnlinePlayers() {
		return players;
	}

	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/**
	 * Returns the loaded world of that name, or makes it.
	 */
	public World createWorld(WorldCreator creator) {
		return worlds.computeIfAbsent(creator.name, name -> new World(name, creator.environment));
	}

	/**
	 * Refused while the world holds players.
	 */
	public boolean unloadWorld(String name, boolean save) {
		World world = worlds.get(name);
		if (world == null || !world.getPlayers().isEmpty()) {
			return false;
		}
		worlds.remove(name);
		return true;
	}

	public int broadcastMessage(String message) {
		for (Player player : players) {
			player.received.add(message);
		}
		print(message);
		return players.size();
	}

	/**
	 * Runs a command that plugin.yml names, sending its usage when onCommand returns false, or the game's
	 * own "title PLAYER title|subtitle JSON".
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0]);
		if (command != null) {
			if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage());
			}
			return true;
		}
		Player target = words.length > 3 ? getPlayer(words[1]) : null;
		if (words[0].equals("title") && target != null) {
			String json = commandLine.substring(commandLine.indexOf('{'));
			String text = json.substring(json.indexOf(":\"") + 2, json.lastIndexOf('"'));
			target.received.add(words[2] + ": " + text);
			print("[" + words[2] + " to " + words[1] + "] " + text);
			return true;
		}
		sender.sendMessage("Unknown command");
		return false;
	}

	/**
	 * A task is scheduled once: scheduling it again, even after it was cancelled, is refused.
	 */
	public void schedule(BukkitRunnable task, long delay, long period) {
		if (!scheduled.add(task)) {
			throw new IllegalStateException("Already scheduled");
		}
		tasks.put(task, new long[] {currentTick + Math.max(1, delay), period});
	}

	public void cancel(BukkitRunnable task) {
		tasks.remove(task);
	}

	/**
	 * One tick, a twentieth of a second: runs the tasks that are due.
	 */
	public void tick() {
		currentTick++;
		for (BukkitRunnable task : new ArrayList<>(tasks.keySet())) {
			long[] when = tasks.get(task);
			if (when != null && when[0] <= currentTick) {
				if (when[1] > 0) {
					when[0] += when[1];
				} else {
					tasks.remove(task);
				}
				task.run();
			}
		}
	}

	/**
	 * Fires PlayerJoinEvent before he counts among the online players, then adds him, at the default
	 * world's spawn unless a handler moved him.
	 */
	public Player join(String name) {
		Player player = new Player(name);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		if (player.getLocation() == null) {
			player.teleport(getWorlds().get(0).getSpawnLocation());
		}
		players.add(player);
		return player;
	}

	public void damage(Player player, double amount) {
		EntityDamageEvent event = new EntityDamageEvent(player);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		player.setHealth(Math.max(0, player.getHealth() - amount));
		if (player.getHealth() == 0) {
			PlayerDeathEvent death = new PlayerDeathEvent(player, player.getName() + " died");
			pluginManager.callEvent(death);
			broadcastMessage(death.getDeathMessage());
		}
	}

	/**
	 * He lands where the handlers left the respawn location, the default world's spawn unless they changed it.
	 */
	public void respawn(Player player) {
		player.setHealth(20);
		PlayerRespawnEvent event = new PlayerRespawnEvent(player, getWorlds().get(0).getSpawnLocation());
		pluginManager.callEvent(event);
		player.teleport(event.getRespawnLocation());
	}

	public void hunger(Player player) {
		FoodLevelChangeEvent event = new FoodLevelChangeEvent(player.getFoodLevel() - 1);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			player.setFoodLevel(event.getFoodLevel());
		}
	}

	public void breakBlock(Player player, int x, int y, int z) {
		Block block = player.getWorld().getBlockAt(new Location(player.getWorld(), x, y, z));
		BlockBreakEvent event = new BlockBreakEvent(block);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			block.setType(Material.AIR);
		}
	}

	public void click(Player player, int slot) {
		pluginManager.callEvent(new InventoryClickEvent(player, player.getInventory().getItem(slot)));
	}

	public void portal(Player player) {
		PlayerPortalEvent event = new PlayerPortalEvent(player, player.getLocation());
		pluginManager.callEvent(event);
		player.teleport(event.getTo());
	}
}
