package me.solvelor.taupe;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class specatorTeleportation {

	Inventory		inv;
	List<ItemStack>	skullList;

	public void	create() {

	}

	/**
	 * Rebuilds on every call one player-head item per survival player, then copies as many as fit
	 * into every spectator's inventory.
	 */
	public void	update() {
		int i = 0;

		int k = 9;

		List<ItemStack> skullList = new ArrayList<ItemStack>();

		List<Player> players = Bukkit.getWorld("uhc").getPlayers();
		while (i < players.size()) {
			if (players.get(i).getGameMode() == GameMode.SURVIVAL) {
				ItemStack skull = new ItemStack(Material.SKULL_ITEM);
				// Durability 3 selects the player-head variant of SKULL_ITEM.
				skull.setDurability((short) 3);

				SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
				skullMeta.setOwner(players.get(i).getName());
				skull.setItemMeta(skullMeta);

				skullList.add(skull);
			}
			i++;
		}
		i = 0;
		int	l = 0;
		while (i < players.size())
		{
			if (players.get(i).getGameMode() == GameMode.SPECTATOR) {
				k = 9;
				inv = players.get(i).getInventory();
				// Clears the heads of players who have died since the last update.
				inv.clear();
				// Heads stop at slot 35, the last slot before the armour.
				while (l < skullList.size() && k < 36) {
					inv.setItem(k, skullList.get(l));
					k++;

					// Heads fill slots 9 to 16, then continue from 27, skipping 17 to 26.
					if (k == 17) {
						k = 27;
					}
					l++;
				}
			}
			// Resets so each spectator receives the full head list.
			l = 0;
			i++;
		}
	}
}
