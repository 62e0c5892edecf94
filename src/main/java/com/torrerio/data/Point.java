package com.torrerio.data;

/**
 * A point in screen pixels; two points are equal when their coordinates are.
 */
public class Point {
	private int m_x;
	private int m_y;

	public Point() {
	}

	public Point(int x, int y) {
		m_x = x;
		m_y = y;
	}

	public int getX() {
		return m_x;
	}

	public void setX(int x) {
		m_x = x;
	}

	public int getY() {
		return m_y;
	}

	public void setY(int y) {
		m_y = y;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Point && ((Point) obj).m_x == m_x && ((Point) obj).m_y == m_y;
	}

	@Override
	public int hashCode() {
		// Uses both coordinates, like equals(), so equal points hash alike; (2, 5) hashes to
		// 2*31+5 = 67.
		return m_x * 31 + m_y;
	}
}
