// Stand-in for the plug-in's statistics reporter: its statistics server can't be reached here, so it sends nothing.
package me.solvelor.taupe;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	final JavaPlugin plugin;

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public boolean start() {
		plugin.getLogger().info("Metrics stand-in started: no statistics are sent");
		return false;
	}
}
