/*
 * Plugin entry point. On enable it stores itself and a first scoreboard in static fields,
 * registers the event listener, and builds a glass spawn platform inside a 3000-block world border
 * centred on the origin. The start command checks its two arguments and replaces the scoreboard
 * task with a fresh one. It then starts that board's clock, schedules it every 20 ticks and hands
 * off to the game's placement. PluginListener reads the board through the static field, so each
 * start changes which board it sees.
 */
package me.solvelor.taupe;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class uhcTaupe extends JavaPlugin implements CommandExecutor {

	game Game;
	/**
	 * Static so the listener can reach it; it is replaced on every valid start command.
	 */
	public static boardManager board;
	public static uhcTaupe me;
	
	/**
	 * The first run happens at once, then the task repeats every period ticks.
	 */
	public void runTask(BukkitRunnable task, int period) {
		task.runTaskTimer(this, 0, period);
	}
	
	/**
	 * when is a delay in ticks; at 20 ticks per second, 200 is ten seconds.
	 */
	public void Broadcast(String message, int when) {
		BukkitRunnable task = new Broadcast(message);
		task.runTaskLater(this, when);
	}
	
	@SuppressWarnings("deprecation")
	public void generateHome() {
		World world = Bukkit.getWorlds().get(0);
		Location homeLocation = new Location(world, -10, 110, -10);
		int x = -10;
		int y = 110;
		int z = -10;
		// Spawn at 0, 112, 0 lies inside the platform built below, two blocks above its floor.
		world.setSpawnLocation(0, 112, 0);
		WorldBorder border = world.getWorldBorder();
		border.setCenter(0,0);
		// Size is the full width, so the border runs from -1500 to 1500 on each axis, the same
		// range place() draws from.
		border.setSize(3000);
		world.setGameRuleValue("naturalRegeneration", "false");
		Block block;
		// glass floor at y = 110, glass pane walls on the edges above it
		while (y < 115) {
			homeLocation.setY(y);
			while (z <= 10) {
				homeLocation.setZ(z);
				while (x <= 10) {
					homeLocation.setX(x);
					block = homeLocation.getBlock();
					// Covers x and z from -10 to 10 and y from 110 to 114, so edge columns form
					// walls four blocks high. Interior blocks above the floor are left as they
					// were.
					if ((x == -10 || x == 10) && y != 110) {
						block.setType(Material.STAINED_GLASS_PANE);
					} else if ((z == -10 || z == 10) && y != 110) {
						block.setType(Material.STAINED_GLASS_PANE);
					} else if ((x == -10 || x == 10) && y == 110) {
						block.setType(Material.STAINED_GLASS);
					} else if ((z == -10 || z == 10) && y == 110) {
						block.setType(Material.STAINED_GLASS);
					} else if (y == 110) {
						block.setType(Material.STAINED_GLASS);
					}
					x++;
				}
				// x and z are reset after their inner loops so each pass starts again from the -10
				// corner.
				x = -10;							
				z++;
			}
			y++;
			z = -10;
		}
	}

	public void onEnable() {
		uhcTaupe.me = this;
		board = new boardManager();
		Listener l = new PluginListener();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(l, this);
		Game = new game();
		generateHome();
		this.getLogger().info("plugin demarree!");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (label.equalsIgnoreCase("start")) {
			// For example, "start TAUPE 1" passes: the mode matches in any case and the second
			// argument must be a single 0 or 1.
			if (args.length == 2 && args[0].matches("(?i)uhc|taupe") && args[1].matches("[01]")) {
				// A task is scheduled only once, so each game stops the last board and shows a
				// fresh one.
				if (board.start == 1) {
					board.cancel();
				}
				board = new boardManager();
				// Refreshing before start() puts the new scoreboard on every player in the first
				// world at once.
				board.updatePlayer(0);
				board.start();
				// A period of 20 ticks refreshes the clock about once a second.
				this.runTask(board, 20);
				if (args[0].equalsIgnoreCase("uhc")) {
					if (args[1].equalsIgnoreCase("0")) {
						// The first launchGame argument is 1 for taupe and 0 for uhc; the second
						// is the 0 or 1 typed by the sender.
						Game.launchGame(0, 0, this);
					} else if (args[1].equalsIgnoreCase("1")) {
						Game.launchGame(0, 1, this);
					} else {
						sender.sendMessage("usage : /test <uhc/taupe> <0/1> (0 = no team, 1 = team)");
					}
				} else if (args[0].equalsIgnoreCase("taupe")) {
					if (args[1].equalsIgnoreCase("0")) {
						Game.launchGame(1, 0, this);
					} else if (args[1].equalsIgnoreCase("1")) {
						Game.launchGame(1, 1, this);
					}
				} else {
					sender.sendMessage("usage : /test <uhc/taupe> <0/1> (0 = no team, 1 = team)");
				}
			} else {
				sender.sendMessage("usage : /test <uhc/taupe> <0/1> (0 = no team, 1 = team)");
			}
			// Returning true stops Bukkit from printing the command's usage text itself.
			return true;
		}
		this.getLogger().info(label);
		this.getLogger().info("coucou");
		// False lets Bukkit show the registered usage for any other label.
		return false;
	}
	
	public uhcTaupe getPlugin() {
		return this;
	}
	
}
