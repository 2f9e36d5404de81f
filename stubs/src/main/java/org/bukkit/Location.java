// Stand-in for Bukkit's Location, not the real one: public fields so that SnakeYAML saves and loads it.
package org.bukkit;

public class Location {
	public double x, y, z;

	public Location() {
	}

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}
}
