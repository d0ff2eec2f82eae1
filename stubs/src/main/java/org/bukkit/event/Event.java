// Stand-in for Bukkit's Event: what the server fires through the listeners; a handler may cancel it.
package org.bukkit.event;

public class Event {

	boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
