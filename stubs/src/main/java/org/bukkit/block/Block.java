// Stand-in for Bukkit's Block: a type, AIR until set, and a biome that follows x and z.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	final int x;
	final int y;
	final int z;
	Material type = Material.AIR;

	public Block(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	/**
	 * One biome for each 64 by 64 area, always the same for the same area.
	 */
	public Biome getBiome() {
		Biome[] biomes = Biome.values();
		return biomes[Math.floorMod((x >> 6) * 73856093 ^ (z >> 6) * 19349663, biomes.length)];
	}
}
