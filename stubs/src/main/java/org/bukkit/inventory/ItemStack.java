// Stand-in for Bukkit's ItemStack: a type, a durability and a meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

	final Material type;
	short durability;
	ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * A SKULL_ITEM's meta is a SkullMeta.
	 */
	public ItemMeta getItemMeta() {
		if (meta == null) {
			meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
		}
		return meta;
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta;
		return true;
	}

	@Override
	public String toString() {
		return type + ":" + durability + (meta == null ? "" : meta.toString());
	}
}
