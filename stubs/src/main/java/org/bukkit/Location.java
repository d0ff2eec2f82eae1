// Stand-in for Bukkit's Location: a world and a point in it.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	World world;
	double x;
	double y;
	double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public Block getBlock() {
		return world.getBlockAt(this);
	}

	/**
	 * This gives "name x,y,z", unlike Bukkit, whose text also includes pitch and yaw.
	 */
	@Override
	public String toString() {
		return world.getName() + " " + x + "," + y + "," + z;
	}
}
