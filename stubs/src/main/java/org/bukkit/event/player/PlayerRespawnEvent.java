// Stand-in for Bukkit's PlayerRespawnEvent: where a respawning player will land.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Accepts a null location, which Bukkit's setter rejects.
 */
public class PlayerRespawnEvent extends PlayerEvent {

	Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation) {
		super(player);
		this.respawnLocation = respawnLocation;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}

	public void setRespawnLocation(Location respawnLocation) {
		this.respawnLocation = respawnLocation;
	}
}
