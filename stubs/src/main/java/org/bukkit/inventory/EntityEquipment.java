// Stand-in for Bukkit's EntityEquipment: the armour a player wears.
package org.bukkit.inventory;

import java.util.Arrays;

public class EntityEquipment {

	final ItemStack[] armor = new ItemStack[4];

	public void clear() {
		Arrays.fill(armor, null);
	}
}
