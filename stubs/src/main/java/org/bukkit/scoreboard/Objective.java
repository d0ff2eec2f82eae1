// Stand-in for Bukkit's Objective: a display name, a display slot and a score for each entry.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Objective {

	final Scoreboard scoreboard;
	final String name;
	final Map<String, Integer> scores = new LinkedHashMap<>();
	String displayName;
	DisplaySlot slot;

	Objective(Scoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
		displayName = name;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}

	public void unregister() {
		scoreboard.objectives.remove(name);
	}

	/**
	 * The entries as the sidebar shows them, highest score first.
	 */
	public List<String> lines() {
		List<String> lines = new ArrayList<>(scores.keySet());
		lines.sort((a, b) -> scores.get(b) - scores.get(a));
		return lines;
	}
}
