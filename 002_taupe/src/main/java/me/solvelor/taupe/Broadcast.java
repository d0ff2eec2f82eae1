/*
 * Scheduled task that broadcasts its stored message to all online players whenever it runs.
 */
package me.solvelor.taupe;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class Broadcast extends BukkitRunnable{

	public String what;

	public Broadcast(String message) {
		this.what = message;
	}

	public void run() {
		Bukkit.broadcastMessage(what);
	}
	
}
