// Stand-in for Bukkit's World: its blocks, spawn, border, rules and players, with a folder under the working directory.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Holds only the blocks asked for, each AIR when first reached through getBlockAt, with no
 * generated terrain; lightning only prints a line, and chunk loading ignores generate and save.
 */
public class World {

	public enum Environment {
		NORMAL, NETHER
	}

	final String name;
	final Environment environment;
	final Map<List<Integer>, Block> blocks = new HashMap<>();
	final Set<List<Integer>> loadedChunks = new HashSet<>();
	final Map<String, String> gameRules = new TreeMap<>();
	final WorldBorder border = new WorldBorder();
	Location spawn = new Location(this, 0, 64, 0);
	boolean pvp = true;
	long time;

	World(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
		new File(name).mkdirs();
	}

	public String getName() {
		return name;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (Player player : Bukkit.server.getOnlinePlayers()) {
			if (player.getWorld() == this) {
				players.add(player);
			}
		}
		return players;
	}

	public void strikeLightningEffect(Location loc) {
		Bukkit.server.print("lightning effect at " + loc);
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	public Location getSpawnLocation() {
		return new Location(this, spawn.x, spawn.y, spawn.z);
	}

	public WorldBorder getWorldBorder() {
		return border;
	}

	public boolean setGameRuleValue(String rule, String value) {
		gameRules.put(rule, value);
		return true;
	}

	public String getGameRuleValue(String rule) {
		return gameRules.get(rule);
	}

	public Block getBlockAt(Location location) {
		int x = (int) Math.floor(location.x);
		int y = (int) Math.floor(location.y);
		int z = (int) Math.floor(location.z);
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(x, y, z));
	}

	public void loadChunk(int x, int z) {
		loadedChunks.add(Arrays.asList(x, z));
	}

	public boolean loadChunk(int x, int z, boolean generate) {
		return loadedChunks.add(Arrays.asList(x, z));
	}

	public boolean unloadChunk(int x, int z, boolean save) {
		return loadedChunks.remove(Arrays.asList(x, z));
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	public void setPVP(boolean pvp) {
		this.pvp = pvp;
	}

	public boolean getPVP() {
		return pvp;
	}
}
