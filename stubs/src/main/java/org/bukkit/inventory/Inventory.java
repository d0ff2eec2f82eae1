// Stand-in for Bukkit's Inventory: numbered slots that hold items.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

	final ItemStack[] slots = new ItemStack[36];

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	public void clear() {
		Arrays.fill(slots, null);
	}
}
