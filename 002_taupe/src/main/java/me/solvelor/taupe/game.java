/*
 * Puts every player of "uhc" at a random spot before the game, then turns PvP on in both worlds
 * and schedules the board task. place() draws candidate points in a square from -1500 to 1500 on
 * both axes, rejecting ocean and beach biomes and points within 300 blocks of one already chosen.
 * It then loads their chunks and teleports each player with a colour cycled through ChatColor
 * values. All positions are chosen before any teleport, and index i ties player i to position i.
 */
package me.solvelor.taupe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class game{
	


	public int randInt(int min, int max) {

	    Random rand = new Random();
	    // Both ends are inclusive: randInt(-1500, 1500) calls nextInt(3001), which gives 0 to
	    // 3000, then shifts by -1500.
	    int result = rand.nextInt((max - min) + 1) + min;

	    return result;
	}
	/**
	 * Measures horizontal distance only and ignores Y. A distance equal to range counts as in
	 * range: (0,0) against (300,0) gives exactly 300, which is not greater than 300, so the result
	 * is true.
	 */
	public boolean inRange(int range, Location next, Location check) {
		double	x;
		double 	z;
		double	res;
		x = next.getX() - check.getX();
		z = next.getZ() - check.getZ();
		if (x < 0)
			x *= -1;
		if (z < 0)
			z *= -1;
		x *= x;
		z *= z;
		res = x + z;
		res = Math.pow(res, 0.5);
		if (res > range)
			return (false);
		else
			return (true);
	}

	/**
	 * A point is rejected if its biome is ocean, deep ocean or beaches, or if it lies within range
	 * of any earlier point.
	 */
	public boolean isGood(int range, Location next, List<Location> pos, Block block) {
		int i = 0;

		if (block.getBiome() == Biome.OCEAN || block.getBiome() == Biome.DEEP_OCEAN
				|| block.getBiome() == Biome.BEACHES) {
			return (false);
		}

		if (pos.isEmpty())
			return (true);
		while (i < pos.size()) {
			if (inRange(range, next, pos.get(i)) == true) {
				return (false);
			}
			i++;
		}

		return (true);
	}
	
	public void place() {

		World w = Bukkit.getWorld("uhc");
		List<Location>	posList = new ArrayList<Location>();
		int i = 0;
		int size = Bukkit.getWorld("uhc").getPlayers().size();
		List<Player> playerList = Bukkit.getWorld("uhc").getPlayers();
		int	iColor = 1;
		ChatColor[] couleur = ChatColor.values();
		
			posList.clear();
			Location pos = new Location(Bukkit.getWorld("uhc"), randInt(-1500, 1500), 110, randInt(-1500, 1500));
			while (i < size)	{
				// The biome is sampled at y 60, and the point is raised to 110 only after it is
				// accepted.
				pos = new Location(Bukkit.getWorld("uhc"), randInt(-1500, 1500), 60, randInt(-1500, 1500));
				while (isGood(300, pos, posList, w.getBlockAt(pos)) == false)	{
					pos = new Location(Bukkit.getWorld("uhc"), randInt(-1500, 1500), 60, randInt(-1500, 1500));
				}
				pos.setY(110);
				posList.add(pos);
				i++;
			}

			i = 0;
			while (i < size) {
				Bukkit.broadcastMessage("Preparing map");
				// Shifting right by 4 turns a block coordinate into a chunk coordinate; x 37 gives
				// chunk 2 and x -20 gives chunk -2.
				w.loadChunk((int)posList.get(i).getX() >> 4, (int)posList.get(i).getZ() >> 4);
				i++;
			}
			i = 0;
			while (i < size)
			{
				Bukkit.broadcastMessage("Teleporting " + playerList.get(i).getPlayerListName());
				playerList.get(i).setNoDamageTicks(200);
				playerList.get(i).setGameMode(GameMode.SURVIVAL);
				playerList.get(i).setFoodLevel(20);
				playerList.get(i).teleport(posList.get(i));
				playerList.get(i).setDisplayName(couleur[iColor] + playerList.get(i).getPlayerListName() + ChatColor.WHITE);
				playerList.get(i).setPlayerListName(couleur[iColor] + playerList.get(i).getPlayerListName());
				// iColor runs 1, 3, 5, ... 15, then 2, 4, ... 14, and then repeats. It stays
				// within 1 to 15, so index 0 and the entries after 15 in values() are never used.
				iColor++;
				iColor %= 15;
				iColor += 1;
				i++;
		
			}

	}

	public void setNoDamage() {
		List<Player> pL = Bukkit.getWorld("uhc").getPlayers();
		for (int i = 0; i < pL.size(); i++) {
			Player p = pL.get(i);
			// 200 ticks is ten seconds at 20 ticks per second.
			p.setNoDamageTicks(200);

		}
	}

	public void launchGame(int isUhc, int isTeam, uhcTaupe main) {

		// Players are placed before PvP is enabled and before the board task starts the clock.
		place();
		Bukkit.getWorld("uhc").setPVP(true);
		Bukkit.getWorld("uhc_nether").setPVP(true);
		uhcTaupe.me.runTask(uhcTaupe.board, 20, 0);

	}
}
