// Stand-in for Bukkit's HumanEntity: a named entity with a game mode and an inventory.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;

public class HumanEntity extends Entity {

	final String name;
	final Inventory inventory = new Inventory();
	GameMode gameMode = GameMode.SURVIVAL;

	public HumanEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void closeInventory() {
		Bukkit.getServer().print(name + "'s inventory is closed");
	}
}
