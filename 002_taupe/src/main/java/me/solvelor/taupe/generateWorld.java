/*
 * Creates or loads the named world with structures and the given environment, then pre-generates
 * the chunks covering x and z from -1500 to 1500 before play. Each chunk is loaded with generation
 * allowed, then unloaded with saving, so chunks do not stay in memory. It runs as a scheduled
 * BukkitRunnable.
 */
package me.solvelor.taupe;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.scheduler.BukkitRunnable;

public class generateWorld extends BukkitRunnable {

	String name;
	World.Environment type;

	public	generateWorld(String nameNew, World.Environment typeE)
	{
		name = nameNew;
		type = typeE;
	}
	@Override
	public void run() {
		WorldCreator creator = new WorldCreator(name);
		creator.generateStructures(true);
		creator.type(WorldType.NORMAL);
		creator.environment(type);
		World newW = Bukkit.getServer().createWorld(creator);
		
		int	x = -1500;
		int	z = -1500;
		double chunks = 0;
		
		while (z < 1500) {
			while (x < 1500) {
				chunks++;
				// Steps of 16 blocks give one load per chunk column; x -1500 maps to chunk -94.
				newW.loadChunk(x >> 4, z >> 4, true);
				newW.unloadChunk(x >> 4, z >> 4, true);
				x += 16;
			}
			// Progress is broadcast once per row, as the loaded count over the total of 188 by 188.
			double percent = chunks/ 35344;
			percent *= 100;
			Bukkit.broadcastMessage(Double.toString(percent) + "% of generation");
			x = -1500;
			z += 16;
		}
		
		}
	}
