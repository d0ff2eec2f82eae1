// Stand-in for Bukkit's SkullMeta: the player a head belongs to.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

	String owner;

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public String toString() {
		return " of " + owner;
	}
}
