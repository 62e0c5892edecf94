package com.torrerio.bean;

import java.io.Serializable;

/**
 * A named place on the map; the coordinates are kept as text.
 */
public class StartPosition implements Serializable {
	private String name;
	/**
	 * Kept unparsed: nothing checks that it is a number, and it is null until set.
	 */
	private String x;
	private String y;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}
}
