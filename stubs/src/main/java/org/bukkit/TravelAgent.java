// Stand-in for Bukkit's TravelAgent: finds a portal near a target, or makes one there.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Ignores the creation radius and makes a portal by setting only the target block.
 */
public class TravelAgent {

	int searchRadius = 128;
	int creationRadius = 16;

	public TravelAgent setSearchRadius(int radius) {
		searchRadius = radius;
		return this;
	}

	public TravelAgent setCreationRadius(int radius) {
		creationRadius = radius;
		return this;
	}

	public Location findOrCreate(Location target) {
		for (Block block : target.getWorld().blocks.values()) {
			if (block.getType() == Material.PORTAL && Math.abs(block.getX() - target.getX()) <= searchRadius
					&& Math.abs(block.getZ() - target.getZ()) <= searchRadius) {
				return new Location(target.getWorld(), block.getX(), block.getY(), block.getZ());
			}
		}
		target.getBlock().setType(Material.PORTAL);
		return target;
	}
}
