/*
 * Holds a mutable pair of double map coordinates, starting at 0,0, that Point2Ds copies through
 * clone.
 */
package com.torrerio.data;

/**
 * A point in map coordinates.
 */
public class Point2D {
	private double m_x;
	private double m_y;

	public Point2D() {
	}

	public Point2D(double x, double y) {
		m_x = x;
		m_y = y;
	}

	public Point2D(Point2D point) {
		this(point.m_x, point.m_y);
	}

	public double getX() {
		return m_x;
	}

	public void setX(double x) {
		m_x = x;
	}

	public double getY() {
		return m_y;
	}

	public void setY(double y) {
		m_y = y;
	}

	/**
	 * Copies through the copy constructor rather than Object.clone.
	 */
	public Point2D clone() {
		return new Point2D(this);
	}

	@Override
	public String toString() {
		return "{X=" + m_x + ",Y=" + m_y + "}";
	}
}
