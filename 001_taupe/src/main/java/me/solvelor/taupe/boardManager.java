/*
 * Keeps a sidebar scoreboard showing the number of living players and the elapsed game time. The
 * count is part of the objective's name and its score entries, so each refresh unregisters the
 * objective and builds a new one on the same scoreboard. Once scheduled as a repeating task, run()
 * marks the game as started and refreshes the clock. Outside callers use updatePlayer() on joins
 * and deaths; it cancels the task when nobody is left alive after the start. start() must be
 * called before the first run, since the timer measures from startDate.
 */
package me.solvelor.taupe;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class boardManager extends BukkitRunnable{
	
	ScoreboardManager scManager;  
	Scoreboard sc;                  
	Objective nombreDeJoueur;
	Score scoreNombreDeJoueur;
	Scoreboard scTemps;
	Objective temps;
	Score scoreTemps;
	/**
	 * Set to 1 by the first run and back to 0 when the task is cancelled; uhcTaupe reads it before
	 * cancelling an old board.
	 */
	int start = 0;
	/**
	 * Null until start(); both updateTime and the damage window in PluginListener measure from it.
	 */
	Date startDate;
     
	/**
	 * Counts players in the first world whose health is above zero and who are not spectators,
	 * since the dead respawn as spectators with full health.
	 */
	public int alive() {
		List<Player> pLi = Bukkit.getWorlds().get(0).getPlayers();
    	int nbr = 0;
    	for (int i = 0; i < pLi.size(); i++) {
    		if (pLi.get(i).getHealth() > 0 && pLi.get(i).getGameMode() != GameMode.SPECTATOR) {
    			nbr++;
    		}
    	}
    	return nbr;
    }
     
	public boardManager(){		
		scManager = Bukkit.getScoreboardManager();
		sc = scManager.getNewScoreboard();
		nombreDeJoueur = sc.registerNewObjective(Integer.toString(alive()) + " joueurs", "what is that?");
		nombreDeJoueur.setDisplaySlot(DisplaySlot.SIDEBAR);
		nombreDeJoueur.setDisplayName("UHC");
		scoreNombreDeJoueur = nombreDeJoueur.getScore(Integer.toString(alive()) + " joueurs");
		// Negative scores set the order, so the count line (-1) sits above the time line (-2) in
		// the sidebar.
		scoreNombreDeJoueur.setScore(-1);
		scoreTemps = nombreDeJoueur.getScore("00:00:00");
		scoreTemps.setScore(-2);
	}
	
	public void start() {
		startDate = new Date();
	}
     
    public void updateTime() {
    	Date now = new Date();
    	// For example, 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
    	// shown as 01:02:05.
    	int milli = (int)(now.getTime() - startDate.getTime());
    	String hms = String.format("%02d:%02d:%02d", 
    			TimeUnit.MILLISECONDS.toHours(milli),
    			TimeUnit.MILLISECONDS.toMinutes(milli) % 
    			TimeUnit.HOURS.toMinutes(1),
    			TimeUnit.MILLISECONDS.toSeconds(milli) % 
    			TimeUnit.MINUTES.toSeconds(1));
    	int count = alive();
    	String countText = Integer.toString(count);
		// Unregistering drops the old count and time entries with it, so both are written anew on
		// the replacement objective.
		nombreDeJoueur.unregister();
		nombreDeJoueur = sc.registerNewObjective(countText + " joueurs", "what is that?");
		nombreDeJoueur.setDisplaySlot(DisplaySlot.SIDEBAR);
		nombreDeJoueur.setDisplayName("UHC");
		scoreNombreDeJoueur = nombreDeJoueur.getScore(countText + " joueurs");
		scoreNombreDeJoueur.setScore(-1);
		scoreTemps = nombreDeJoueur.getScore(hms);
		scoreTemps.setScore(-2);
    }
    
	// add: extra players to count, e.g. a joining player not yet in the world list
	public void updatePlayer(int add) {
			nombreDeJoueur.unregister();
			// This objective gets no time entry, so the clock line returns only at the next
			// updateTime().
			nombreDeJoueur = sc.registerNewObjective(Integer.toString(alive() + add) + " joueurs", "what is that?");
			nombreDeJoueur.setDisplaySlot(DisplaySlot.SIDEBAR);
			nombreDeJoueur.setDisplayName("UHC");
			scoreNombreDeJoueur = nombreDeJoueur.getScore(Integer.toString(alive() + add) + " joueurs");
			scoreNombreDeJoueur.setScore(-1);
			List<Player> pLi = Bukkit.getWorlds().get(0).getPlayers();
			for(int i = 0; i < pLi.size(); i++) {
				pLi.get(i).setScoreboard(sc);
			}
			// start is 1 only after run() has fired, so an empty world before the first tick does
			// not stop the timer.
			if (alive() == 0 && start == 1) {
				this.cancel();
				start = 0;
			}
	}
    
	public void run() {
		// Only the first run changes start; later runs just refresh the clock every period.
		if (start == 0) {
			start++;
		}
		updateTime();
	}
	
}
