// Stand-in for Bukkit's Command: a command that plugin.yml names, with its usage line.
package org.bukkit.command;

public class Command {

	final String name;
	String usage = "";

	public Command(String name) {
		this.name = name;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}
}
