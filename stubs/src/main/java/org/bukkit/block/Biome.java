// Stand-in for Bukkit's Biome: water and shore biomes among land ones.
package org.bukkit.block;

public enum Biome {
	OCEAN, DEEP_OCEAN, BEACH, BEACHES, PLAINS, FOREST, DESERT, TAIGA, SWAMPLAND, JUNGLE
}
