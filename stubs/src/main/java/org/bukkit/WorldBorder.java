// Stand-in for Bukkit's WorldBorder: a centre and a width.
package org.bukkit;

public class WorldBorder {

	double centerX;
	double centerZ;
	double size = 60000000;

	public void setCenter(double x, double z) {
		centerX = x;
		centerZ = z;
	}

	public void setSize(double newSize) {
		size = newSize;
	}

	public double getSize() {
		return size;
	}
}
