/*
 * Handles the server events of a Kill The Taupe game in the "uhc" world, reading the shared
 * uhcTaupe.board state: its start flag (0 until the board task's first run) and its startDate.
 * Before the game starts, hunger stays full and joining players are reset and sent to the world
 * spawn; after that, joins only receive the scoreboard. A death turns the player into a spectator,
 * strikes their tab-list name through and refreshes the alive count through updatePlayer, which
 * can end the game. Spectators teleport by clicking the heads put in their inventory, and portals
 * scale coordinates by 8 between "uhc" and "uhc_nether".
 */
package me.solvelor.taupe;

import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.meta.SkullMeta;

public class     PluginListener implements Listener{
	
	@EventHandler
	public void onFoodLevelChangeEvent(FoodLevelChangeEvent e) {
		// start drops back to 0 when the game ends, so full hunger holds only outside a running
		// game.
		if (uhcTaupe.board.start == 0)
			e.setFoodLevel(20);
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		p.sendMessage("Bienvenue a Kill The Taupe!");

		if (uhcTaupe.board.start == 0) {
			p.setGameMode(GameMode.SURVIVAL);

			p.setHealth(20);
			p.getInventory().clear();
			p.getEquipment().clear();
			p.teleport(Bukkit.getWorld("uhc").getSpawnLocation());
			// Passing 1 makes the shown count one more than alive() finds at this point, so the
			// joining player is included.
			uhcTaupe.board.updatePlayer(1);
				
		}
		// Set outside the if so that players joining mid-game also see the sidebar.
		p.setScoreboard(uhcTaupe.board.sc);
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {

		Player p = e.getPlayer();
		// Respawn lands inside the protected spawn box (y 110 to 114) checked by isIn. The server moves
		// the player after the event, so the respawn location is set rather than a teleport.
		e.setRespawnLocation(new Location(Bukkit.getWorld("uhc"), 0, 112, 0));

	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {

		World w = Bukkit.getWorld("uhc");
		List<Player> players = w.getPlayers();

		for (int i = 0; i < players.size(); i++) {

			// A lightning effect is visual only and deals no damage to the players it marks.
			w.strikeLightningEffect(players.get(i).getLocation());

		}

		e.setDeathMessage(e.getEntity().getName() + " est mort. cause : d\u00e9c\u00e9s");

		Player p = e.getEntity();
		p.teleport(new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() + 1,
				p.getLocation().getZ()));
		// Resetting first removes the team colour set in place(). The &F&M prefix before the plain
		// name then becomes white strikethrough.
		p.setPlayerListName(ChatColor.RESET + p.getName());
		String txt = "&F&M" + p.getName();
		txt = ChatColor.translateAlternateColorCodes('&', txt);
		p.setPlayerListName(txt);

		// Spectator mode takes the player out of alive(), which counts survival players only, so
		// updatePlayer(0) shows the exact count and can detect the last survivor.
		e.getEntity().setGameMode(GameMode.SPECTATOR);
		uhcTaupe.board.updatePlayer(0);
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {

		if (e.getEntity() instanceof Player) {
			Date now = new Date();
			
			// Damage is cancelled for the first 30 seconds after start(); while startDate is null
			// nothing is cancelled. Example: a hit 12 s after start is cancelled, a hit at 31 s is
			// not.
			if (uhcTaupe.board.startDate != null && now.getTime() - uhcTaupe.board.startDate.getTime() < 30 * 1000) {
				e.setCancelled(true);
			}
		}

	}

	// protected area around the spawn
	public boolean isIn(Block b) {
		int x = b.getX();
		int y = b.getY();
		int z = b.getZ();

		// A 21 by 21 block square centred on the origin, for y from 110 to 114 inclusive.
		if (x >= -10 && x <= 10 && z >= -10 && z <= 10 && y >= 110 && y < 115) {
			return true;
		}

		return false;
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Block b = e.getBlock();

		if (isIn(b) == true) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {

		HumanEntity h = e.getWhoClicked();

		// Only a head from specatorTeleportation is taken, and only while its owner is online.
		if (h.getGameMode() == GameMode.SPECTATOR && e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.SKULL_ITEM) {

			SkullMeta meta = (SkullMeta) e.getCurrentItem().getItemMeta();

			// The inventory is closed even when the owner is offline and no teleport follows.
			h.closeInventory();
			Player owner = Bukkit.getPlayer(meta.getOwner());
			if (owner != null) {
				h.teleport(owner);
			}

		}
	}

	@EventHandler
	public void onPortalTeleporte(PlayerPortalEvent e) {
		Location to;
		World w = Bukkit.getWorld("uhc_nether");

		double x = e.getPlayer().getLocation().getX();
		double y = e.getPlayer().getLocation().getY();
		double z = e.getPlayer().getLocation().getZ();

		Bukkit.broadcastMessage("value : " + Integer.toString(e.getCause().ordinal()));
		// compareTo returns 0 only for an exact name match. Example: leaving the nether at x 100,
		// z -40 targets overworld 800, -320; the other way divides by 8.
		if (e.getPlayer().getWorld().getName().compareTo("uhc_nether") == 0) {
			to = new Location(Bukkit.getWorld("uhc"), x * 8, y, z * 8);
			Bukkit.broadcastMessage("go to overworld");
		} else {
			to = new Location(Bukkit.getWorld("uhc_nether"), x / 8, y, z / 8);
			Bukkit.broadcastMessage("go to nether");
		}

		e.setTo(to);
		// findOrCreate looks for an existing portal within 25 blocks of the target and builds one
		// if none is found; its result replaces the raw target set just before.
		e.getPortalTravelAgent().setSearchRadius(25);
		e.getPortalTravelAgent().setCreationRadius(25);
		e.setTo(e.getPortalTravelAgent().findOrCreate(to));

	}

}
