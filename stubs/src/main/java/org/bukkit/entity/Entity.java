// Stand-in for Bukkit's Entity: something with a place in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	Location location;

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
		return true;
	}

	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}
}
