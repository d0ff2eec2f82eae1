/*
 * Keeps the sidebar showing the number of living players and the elapsed game time, and serves as
 * the repeating game-clock task. The count is part of the objective's name, so each refresh
 * unregisters the objective and registers a new one, re-adding the count line at score -1 and the
 * time line at -2. start goes from 0 to 1 on the first run; PluginListener reads it, and
 * updatePlayer uses it with alive() to find a single survivor, announce them and cancel the task.
 * start() must set startDate before the task runs, since updateTime reads it.
 */
package me.solvelor.taupe;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class boardManager extends BukkitRunnable {

	ScoreboardManager scManager;
	Scoreboard sc;
	Objective nombreDeJoueur;
	Score scoreNombreDeJoueur;
	Scoreboard scTemps;
	Objective temps;
	Score scoreTemps;
	int start = 0;
	Date startDate;

	/**
	 * Counts only players of "uhc" in survival mode with health above zero, so spectators and dead
	 * players are left out.
	 */
	public int alive() {
		List<Player> players = Bukkit.getWorld("uhc").getPlayers();
		int nbr = 0;

		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).getHealth() > 0 && players.get(i).getGameMode() == GameMode.SURVIVAL) {
				nbr++;
			}
		}
		return (nbr);
	}

	public boardManager() {
		scManager = Bukkit.getScoreboardManager();
		sc = scManager.getNewScoreboard();
		nombreDeJoueur = (sc.registerNewObjective(Integer.toString(alive()) + " joueurs", "what is that?"));
		nombreDeJoueur.setDisplaySlot(DisplaySlot.SIDEBAR);
		nombreDeJoueur.setDisplayName("UHC");
		scoreNombreDeJoueur = nombreDeJoueur.getScore(Integer.toString(alive()) + " joueurs");
		// The sidebar sorts by descending score, so the count line at -1 sits above the time line
		// at -2.
		scoreNombreDeJoueur.setScore(-1);
		scoreTemps = nombreDeJoueur.getScore("00:00:00");
		scoreTemps.setScore(-2);
	}

	public void start() {
		startDate = new Date();
	}

	public void updateTime() {
		Date now = new Date();
		int milli = (int) (now.getTime() - startDate.getTime());
		// Fires on every run that falls within the thirtieth second, matching the damage grace in
		// PluginListener.
		if (TimeUnit.MILLISECONDS.toSeconds(milli) == 30)
			Bukkit.broadcastMessage("Now taking damage!");
		// Example: milli 3,725,000 is 3725 s, formatted as 01:02:05.
		String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milli), TimeUnit.MILLISECONDS.toMinutes(milli) % TimeUnit.HOURS.toMinutes(1),
				TimeUnit.MILLISECONDS.toSeconds(milli) % TimeUnit.MINUTES.toSeconds(1));
		int count = alive();
		String countText = Integer.toString(count);
		// Unregistering first matters because registering an objective under a name already on the
		// board throws, and the name repeats whenever the count is unchanged.
		nombreDeJoueur.unregister();
		nombreDeJoueur = (sc.registerNewObjective(countText + " joueurs", "what is that?"));
		nombreDeJoueur.setDisplaySlot(DisplaySlot.SIDEBAR);
		nombreDeJoueur.setDisplayName("UHC");
		scoreNombreDeJoueur = nombreDeJoueur.getScore(countText + " joueurs");
		scoreNombreDeJoueur.setScore(-1);
		scoreTemps = nombreDeJoueur.getScore(hms);
		scoreTemps.setScore(-2);
	}

	public void sayGG() {
		int i = 0;
		List<Player> players = Bukkit.getWorld("uhc").getPlayers();
		String cmd = "title ";
		Player winner = null;

		// Keeps the last survival-mode player found; it is called when alive() is 1, so this is
		// the sole survivor.
		for (; i < players.size(); i++) {
			if (players.get(i).getGameMode() == GameMode.SURVIVAL)
				winner = players.get(i);
		}

		String winText = winner.getPlayerListName() + ChatColor.WHITE + " win this UHC";

		i = 0;
		System.out.println("arround");
		for (; i < players.size(); i++) {
			// Each player gets the same title through a console command, with winText placed
			// directly into the JSON text.
			Bukkit.dispatchCommand(uhcTaupe.me.getServer().getConsoleSender(),
					cmd + players.get(i).getName() + " title {\"text\":\"" + winText + "\"}");
			// The winner gets the congratulation subtitle and every other player gets the loser
			// subtitle.
			if (players.get(i).getName().compareTo(winner.getName()) == 0) {
				Bukkit.dispatchCommand(uhcTaupe.me.getServer().getConsoleSender(),
						cmd + players.get(i).getName() + " subtitle {\"text\":\"Congat's\"}");
			} else {
				Bukkit.dispatchCommand(uhcTaupe.me.getServer().getConsoleSender(),
						cmd + players.get(i).getName() + " subtitle {\"text\":\"Looser!!!!\"}");
			}
		}
		System.out.println(" end arround");
		System.out.println(winText);
		Bukkit.broadcastMessage(winText);
	}

	public void updatePlayer(int add) {
		nombreDeJoueur.unregister();
		// add is 1 from a join and 0 from a death.
		nombreDeJoueur = (sc.registerNewObjective(Integer.toString((alive() + add)) + " joueurs", "what is that?"));
		nombreDeJoueur.setDisplaySlot(DisplaySlot.SIDEBAR);
		nombreDeJoueur.setDisplayName("UHC");
		scoreNombreDeJoueur = nombreDeJoueur.getScore(Integer.toString((alive() + add)) + " joueurs");
		scoreNombreDeJoueur.setScore(-1);

		List<Player> players = Bukkit.getWorld("uhc").getPlayers();
		for (int i = 0; i < players.size(); i++)
			players.get(i).setScoreboard(sc);
		// Checking start == 1 stops a lone player before the game from winning. Cancelling ends
		// the repeating task, and resetting start brings back the pre-game join and hunger
		// behaviour.
		if (alive() == 1 && start == 1) {
			sayGG();
			cancel();
			start = 0;
		}
	}

	public void run() {

		// Only the first run increments, so start stays at 1 for the rest of the game.
		if (start == 0)
			start++;
		updateTime();
		// Refreshes the spectators' head inventories on each run.
		uhcTaupe.specTp.update();

	}
}
