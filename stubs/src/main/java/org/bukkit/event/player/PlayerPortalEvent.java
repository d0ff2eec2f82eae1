// Stand-in for Bukkit's PlayerPortalEvent: where a player going through a portal ends, and the travel agent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.TravelAgent;
import org.bukkit.entity.Player;

public class PlayerPortalEvent extends PlayerEvent {

	public enum TeleportCause {
		NETHER_PORTAL
	}

	final TravelAgent travelAgent = new TravelAgent();
	Location to;

	public PlayerPortalEvent(Player player, Location to) {
		super(player);
		this.to = to;
	}

	public TeleportCause getCause() {
		return TeleportCause.NETHER_PORTAL;
	}

	public Location getTo() {
		return to;
	}

	public void setTo(Location to) {
		this.to = to;
	}

	public TravelAgent getPortalTravelAgent() {
		return travelAgent;
	}
}
