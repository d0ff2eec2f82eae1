/*
 * Reacts to server events for the game. A joining player gets a welcome and the shared sidebar. A
 * death strikes lightning effects at every player in the first world and turns the victim into a
 * spectator before the count is refreshed. Damage to players is cancelled during an opening window
 * measured from the board's start time.
 */
package me.solvelor.taupe;

import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PluginListener implements Listener {
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
    	Player p = e.getPlayer();
    	p.sendMessage("Bienvenue a Kill The Taupe!");
    	// Counts one above the living players the world reports, so the newcomer is included.
    	uhcTaupe.board.updatePlayer(1);
    	p.setScoreboard(uhcTaupe.board.sc);
    }
    
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e){
    	World w = Bukkit.getWorlds().get(0);
    	List<Player> pLi = w.getPlayers();
    	for (int i = 0; i < pLi.size(); i++) {
    		w.strikeLightningEffect(pLi.get(i).getLocation());
    	}
    	e.setDeathMessage(e.getEntity().getName() + " est mort. cause : d\u00e9c\u00e9s");
    	// Spectator mode is set before the refresh because alive() skips spectators; with 0 extra,
    	// the dead player then drops out of the count.
    	e.getEntity().setGameMode(GameMode.SPECTATOR);
    	uhcTaupe.board.updatePlayer(0);
    }
    
    @EventHandler
    public void onEntityDamage(EntityDamageEvent e){
    	if (e.getEntity() instanceof Player){
    		// startDate stays null until the board's start() is called, so before any game no
    		// damage is cancelled. For example, a hit 9500 ms after start is cancelled and one at
    		// 10000 ms is not.
    		Date now = new Date();
    		// players are invulnerable for ten seconds after the game starts
    		if (uhcTaupe.board.startDate != null && now.getTime() - uhcTaupe.board.startDate.getTime() < 10000){
    			e.setCancelled(true);
    		}
    	}	
    }
    
}
