// Stand-in for Bukkit's Material: the block and item types the plug-ins and the stand-in use.
package org.bukkit;

public enum Material {
	AIR, STAINED_GLASS, STAINED_GLASS_PANE, SKULL_ITEM, PORTAL
}
