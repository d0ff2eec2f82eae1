/*
 * Spreads the players of the first world over the map and teleports them there at game launch.
 * place() draws random spots within 1500 blocks of the origin. It rejects ocean and beach biomes
 * and any spot within 300 blocks of one already chosen. It then loads each spot's chunk and
 * teleports players in list order, putting a ChatColor in front of each list name. The loading and
 * teleporting loops pause half a second per player, and launchGame() schedules the damage notice
 * after placement.
 */
package me.solvelor.taupe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class game {
    
    public int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt's bound is exclusive, so adding 1 makes max reachable; randInt(-1500, 1500)
        // draws from 3001 values.
        int result = rand.nextInt((max - min) + 1) + min;
        return result;
    }
    
    /**
     * Measures horizontal distance only and ignores Y. For example, points 180 apart in X and 240
     * in Z are exactly 300 apart, which counts as in range for range 300.
     */
    public boolean inRange(int range, Location next, Location check) {
    	double result;
    	double dx = next.getX() - check.getX();
    	double dz = next.getZ() - check.getZ();
    	if (dx < 0) {
    		dx *= -1;
    	}
    	if (dz < 0) {
    		dz *= -1;
    	}
    	dx *= dx;
    	dz *= dz;
    	double sumSq = dx + dz;
    	result = Math.pow(sumSq, 0.5);
    	if (result > range) {
    		return false;
    	}
    	return true;
    }
    
    /**
     * A spot passes when the block's biome is not ocean, deep ocean or beach and the spot lies
     * farther than range from every spot already picked.
     */
    public boolean isGood(int range, Location next, List<Location> pos, Block block) {
    	if(block.getBiome() == Biome.OCEAN || block.getBiome() == Biome.DEEP_OCEAN || block.getBiome() == Biome.BEACH) {
    		return false;
    	}
    	if (pos.isEmpty()) {
    		return true;
    	}
    	for (int i = 0; i < pos.size(); i++) {
    		if(inRange(range, next, pos.get(i)) == true) {
    			return false;
    		}
    	}
    	return true;
    }
    
    public void place() {
    		World world = Bukkit.getWorlds().get(0);
    		Location pos;
    		List<Location> posList = new ArrayList<Location>();
    		int size = Bukkit.getWorlds().get(0).getPlayers().size();
    		List<Player> playerList = Bukkit.getWorlds().get(0).getPlayers();
    		int i = 0;
    		ChatColor[] couleur = ChatColor.values();
    		posList.clear();
    		pos = new Location(Bukkit.getWorlds().get(0), randInt(-1500, 1500), 110, randInt(-1500, 1500));
    		while (i < size) {
			    pos = new Location(Bukkit.getWorlds().get(0), randInt(-1500, 1500), 60, randInt(-1500, 1500));
			    // Redraws until a spot passes; with more players, the 300-block spacing makes more
			    // draws fail.
			    while (isGood(300, pos, posList, world.getBlockAt(pos)) == false) {
				pos = new Location(Bukkit.getWorlds().get(0), randInt(-1500, 1500), 60, randInt(-1500, 1500));
			    }
			    // Candidates are tested at y = 60 for the biome lookup, then raised to 110 before
			    // being saved as teleport targets.
			    pos.setY(110);
			    posList.add(pos);
			    i++;
		    }
    		i = 0;
    		while (i < size) {
    			Bukkit.broadcastMessage("Preparing map");
    			// Shifting block coordinates right by 4 gives chunk coordinates; for example, x =
    			// -37 falls in chunk -3.
    			world.loadChunk((int)posList.get(i).getX() >> 4, (int)posList.get(i).getZ() >> 4);
    			try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 
    			i++;
    		}
    		i = 0;
    		while (i < size) {
    			Bukkit.broadcastMessage("Teleporting " + playerList.get(i).getPlayerListName());
	    		// Gives 200 ticks of no-damage protection on arrival, the same delay used for the
	    		// damage notice.
	    		playerList.get(i).setNoDamageTicks(200);
	    		playerList.get(i).teleport(posList.get(i));
	    		// Player i gets the i-th ChatColor constant put in front of their list name.
	    		playerList.get(i).setPlayerListName(couleur[i]+playerList.get(i).getPlayerListName());
	    	    i++;
	    	    try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 
    		}
    }
    
    /**
     * Gives every player in the first world the same 200-tick protection that place() gives on
     * teleport.
     */
    public void setNoDamage() {
    	List<Player> pL = Bukkit.getWorlds().get(0).getPlayers();
    	for (int i = 0; i < pL.size(); i++) {
    		Player p = pL.get(i);
        	p.setNoDamageTicks(200);
    	}
    }
    
    public void launchGame(int isUhc, int isTeam, uhcTaupe plugin) {
    	place();
    	// Scheduled only after place() returns, so the 200-tick delay counts from the end of
    	// teleporting.
    	plugin.Broadcast("Now taking damage!", 200);
    }
	
}
