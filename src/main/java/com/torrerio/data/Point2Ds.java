/*
 * Keeps an ordered ArrayList of Point2D copies: every way in (add, addRange, setItem, the copy
 * constructor) and out (getItem, toArray, clone) goes through Point2D.clone, so the list never
 * shares a point with a caller.
 */
package com.torrerio.data;

import java.util.ArrayList;

/**
 * An ordered list of points; it keeps copies, so changing a point passed in or handed out leaves
 * the list as it was.
 */
public class Point2Ds {
	private final ArrayList<Point2D> m_points = new ArrayList<Point2D>();

	public Point2Ds() {
	}

	public Point2Ds(Point2Ds points) {
		for (Point2D point : points.m_points) {
			m_points.add(point.clone());
		}
	}

	public int getCount() {
		return m_points.size();
	}

	public Point2D getItem(int index) {
		return m_points.get(index).clone();
	}

	public void setItem(int index, Point2D point) {
		m_points.set(index, point.clone());
	}

	/**
	 * Returns the new point's index, the size minus one; after two adds it is 1.
	 */
	public int add(Point2D point) {
		m_points.add(point.clone());
		return m_points.size() - 1;
	}

	public void addRange(Point2D[] points) {
		for (Point2D point : points) {
			add(point);
		}
	}

	/**
	 * An out-of-range index returns false instead of throwing, unlike getItem and setItem, which
	 * hand the index straight to ArrayList.
	 */
	public boolean remove(int index) {
		if (index < 0 || index >= m_points.size()) {
			return false;
		}
		m_points.remove(index);
		return true;
	}

	public void clear() {
		m_points.clear();
	}

	public Point2D[] toArray() {
		Point2D[] points = new Point2D[m_points.size()];
		for (int i = 0; i < points.length; i++) {
			points[i] = m_points.get(i).clone();
		}
		return points;
	}

	public Point2Ds clone() {
		return new Point2Ds(this);
	}
}
