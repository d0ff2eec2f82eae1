// Stand-in server's start: loads the plug-in on the class path, then ticks 20 times a second and runs
// the console lines read from standard input until "stop" or the end of the input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.DisplaySlot;

public class Console {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line.trim());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.currentTimeMillis() + 50;
		for (String line = ""; !line.equals("stop"); ) {
			line = lines.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (line == null) {
				server.tick();
				nextTick += 50;
				line = "";
			} else if (!line.isEmpty() && !line.equals("stop")) {
				server.print("> " + line);
				try {
					run(server, line);
				} catch (RuntimeException e) {
					server.print("Could not run \"" + line + "\": " + e);
				}
			}
		}
		server.stop();
	}

	static void run(Server server, String line) {
		String[] words = line.split(" ");
		Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
		// Unlike a Bukkit server console, which only runs commands, each line here names an action
		// and a player, such as "join A", "chat A /start uhc 0", "damage A 20", "break A x y z" or
		// "click A slot". "command" runs a console command and "look" prints a player or a world.
		// A missing word or a bad number ends in an exception that main prints.
		switch (words[0]) {
		case "join":
			server.join(words[1]);
			break;
		case "chat":
			player.chat(line.split(" ", 3)[2]);
			break;
		case "command":
			server.dispatchCommand(server.getConsoleSender(), line.split(" ", 2)[1]);
			break;
		case "damage":
			server.damage(player, Double.parseDouble(words[2]));
			break;
		case "respawn":
			server.respawn(player);
			break;
		case "hunger":
			server.hunger(player);
			break;
		case "break":
			server.breakBlock(player, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			break;
		case "click":
			server.click(player, Integer.parseInt(words[2]));
			break;
		case "portal":
			server.portal(player);
			break;
		case "look":
			if (player != null) {
				look(server, player);
			} else {
				look(server, server.getWorld(words[1]));
			}
			break;
		case "block":
			World world = server.getWorld(words[1]);
			Block block = world.getBlockAt(new Location(world, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
			server.print(block.getType() + " " + block.getBiome());
			break;
		default:
			server.print("Console lines: join, chat, command, damage, respawn, hunger, break, click, portal, look, block, stop");
		}
	}

	static void look(Server server, Player player) {
		server.print(player.getName() + " in " + player.getLocation() + ", " + player.getGameMode() + ", health "
				+ player.getHealth() + ", food " + player.getFoodLevel() + ", list name " + player.getPlayerListName());
		Objective sidebar = player.getScoreboard() == null ? null : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			server.print("sidebar " + sidebar.getDisplayName() + ": " + String.join(" | ", sidebar.lines()));
		}
		Inventory inventory = player.getInventory();
		List<String> slots = new ArrayList<>();
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				slots.add(i + "=" + inventory.getItem(i));
			}
		}
		server.print("inventory: " + slots);
	}

	static void look(Server server, World world) {
		List<String> players = new ArrayList<>();
		for (Player player : world.getPlayers()) {
			players.add(player.getName());
		}
		server.print(world.name + ": " + world.environment + ", spawn " + world.spawn + ", border centre "
				+ world.border.centerX + "," + world.border.centerZ + " size " + world.border.size + ", pvp " + world.pvp
				+ ", time " + world.time + ", game rules " + world.gameRules + ", players " + players);
	}
}
