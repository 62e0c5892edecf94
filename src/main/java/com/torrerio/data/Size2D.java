/*
 * Holds a mutable width and height as doubles, with no check on their sign.
 */
package com.torrerio.data;

/**
 * A width and a height.
 */
public class Size2D {
	private double m_width;
	private double m_height;

	public Size2D(double width, double height) {
		m_width = width;
		m_height = height;
	}

	public double getWidth() {
		return m_width;
	}

	public void setWidth(double width) {
		m_width = width;
	}

	public double getHeight() {
		return m_height;
	}

	public void setHeight(double height) {
		m_height = height;
	}
}
