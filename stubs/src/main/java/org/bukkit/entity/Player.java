// Stand-in for Bukkit's Player: health, food, names, scoreboard and the messages he receives.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.scoreboard.Scoreboard;

/**
 * setHealth takes any value and nobody dies at zero, where Bukkit rejects values outside zero to
 * the maximum; kickPlayer only drops him from the online list and prints the reason.
 */
public class Player extends HumanEntity implements CommandSender {

	/** Every chat line, broadcast, message and title that reached him, in order. */
	public final List<String> received = new ArrayList<>();
	final EntityEquipment equipment = new EntityEquipment();
	double health = 20;
	int foodLevel = 20;
	int noDamageTicks;
	String playerListName;
	String displayName;
	Scoreboard scoreboard;

	public Player(String name) {
		super(name);
		playerListName = name;
		displayName = name;
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
		Bukkit.getServer().print("[to " + name + "] " + message);
	}

	/**
	 * A line that starts with "/" is his command; anything else is said to everyone.
	 */
	public void chat(String msg) {
		if (msg.startsWith("/")) {
			Bukkit.dispatchCommand(this, msg.substring(1));
		} else {
			Bukkit.broadcastMessage("<" + name + "> " + msg);
		}
	}

	public void kickPlayer(String message) {
		Bukkit.getServer().getOnlinePlayers().remove(this);
		Bukkit.getServer().print(name + " was kicked: " + message);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public void setNoDamageTicks(int ticks) {
		noDamageTicks = ticks;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String name) {
		playerListName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}
}
