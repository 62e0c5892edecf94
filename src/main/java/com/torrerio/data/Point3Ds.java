/*
 * Keeps an ordered list of Point3D copies, made by the private copy helper on the way in through
 * addRange and on the way out through getItem, toArray and clone.
 */
package com.torrerio.data;

import java.util.ArrayList;

/**
 * An ordered list of 3D points; it keeps copies of the points.
 */
public class Point3Ds {
	private final ArrayList<Point3D> m_points = new ArrayList<Point3D>();

	public Point3Ds() {
	}

	public int getCount() {
		return m_points.size();
	}

	public Point3D getItem(int index) {
		return copy(m_points.get(index));
	}

	public void addRange(Point3D[] points) {
		for (Point3D point : points) {
			m_points.add(copy(point));
		}
	}

	public void clear() {
		m_points.clear();
	}

	public Point3D[] toArray() {
		Point3D[] points = new Point3D[m_points.size()];
		for (int i = 0; i < points.length; i++) {
			points[i] = getItem(i);
		}
		return points;
	}

	/**
	 * Each point is copied twice, once in toArray and again in addRange.
	 */
	public Point3Ds clone() {
		Point3Ds points = new Point3Ds();
		points.addRange(toArray());
		return points;
	}

	private static Point3D copy(Point3D point) {
		return new Point3D(point.getX(), point.getY(), point.getZ());
	}
}
