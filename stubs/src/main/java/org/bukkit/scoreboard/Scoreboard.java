// Stand-in for Bukkit's Scoreboard: its objectives by name.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {

	final Map<String, Objective> objectives = new LinkedHashMap<>();

	/**
	 * A name already registered on this scoreboard is refused.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		Objective objective = new Objective(this, name);
		objectives.put(name, objective);
		return objective;
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective objective : objectives.values()) {
			if (objective.slot == slot) {
				return objective;
			}
		}
		return null;
	}
}
