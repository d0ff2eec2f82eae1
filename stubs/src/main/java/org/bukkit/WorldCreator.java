// Stand-in for Bukkit's WorldCreator: the name and environment of a world to make.
package org.bukkit;

public class WorldCreator {

	final String name;
	World.Environment environment = World.Environment.NORMAL;

	public WorldCreator(String name) {
		this.name = name;
	}

	public WorldCreator generateStructures(boolean generate) {
		return this;
	}

	public WorldCreator type(WorldType type) {
		return this;
	}

	public WorldCreator environment(World.Environment env) {
		environment = env;
		return this;
	}
}
