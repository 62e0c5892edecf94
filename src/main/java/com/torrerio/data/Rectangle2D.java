package com.torrerio.data;

/**
 * A rectangle in map coordinates (y grows upward, so top >= bottom). The constructors order
 * each pair of edges, whichever way round they are given.
 */
public class Rectangle2D {
	private double m_left;
	private double m_bottom;
	private double m_right;
	private double m_top;

	public Rectangle2D() {
	}

	/**
	 * The arguments come as left, top, right, bottom, and each pair is put in order: (10, 0, 0, 5)
	 * gives left 0, right 10, bottom 0, top 5.
	 */
	public Rectangle2D(double left, double top, double right, double bottom) {
		m_left = Math.min(left, right);
		m_right = Math.max(left, right);
		m_bottom = Math.min(top, bottom);
		m_top = Math.max(top, bottom);
	}

	public Rectangle2D(Point2D leftBottom, Point2D rightTop) {
		this(leftBottom.getX(), rightTop.getY(), rightTop.getX(), leftBottom.getY());
	}

	public Rectangle2D(Rectangle2D rect) {
		m_left = rect.m_left;
		m_bottom = rect.m_bottom;
		m_right = rect.m_right;
		m_top = rect.m_top;
	}

	public double getLeft() {
		return m_left;
	}

	/**
	 * The setters don't reorder, so setting left past right gives a negative width and isEmpty()
	 * returns true.
	 */
	public void setLeft(double left) {
		m_left = left;
	}

	public double getBottom() {
		return m_bottom;
	}

	public void setBottom(double bottom) {
		m_bottom = bottom;
	}

	public double getRight() {
		return m_right;
	}

	public void setRight(double right) {
		m_right = right;
	}

	public double getTop() {
		return m_top;
	}

	public void setTop(double top) {
		m_top = top;
	}

	public double getWidth() {
		return m_right - m_left;
	}

	public double getHeight() {
		return m_top - m_bottom;
	}

	public Point2D getCenter() {
		return new Point2D((m_left + m_right) / 2, (m_bottom + m_top) / 2);
	}

	/** True when the rectangle has no area. */
	public boolean isEmpty() {
		// A rectangle with zero width or height, such as a line or a point, counts as empty.
		return getWidth() <= 0 || getHeight() <= 0;
	}

	/** Edges count as inside. */
	public boolean contains(Point2D point) {
		return point.getX() >= m_left && point.getX() <= m_right && point.getY() >= m_bottom
				&& point.getY() <= m_top;
	}

	/** True when the two rectangles overlap or touch. */
	public boolean hasIntersection(Rectangle2D rect) {
		return rect.m_left <= m_right && rect.m_right >= m_left && rect.m_bottom <= m_top
				&& rect.m_top >= m_bottom;
	}

	/** Grows this rectangle to take in rect. */
	public void union(Rectangle2D rect) {
		// Takes every edge into account, even for an empty rectangle: a default (0, 0, 0, 0)
		// rectangle joined with left 5, bottom 5, right 10, top 10 becomes left 0, bottom 0, right
		// 10, top 10.
		m_left = Math.min(m_left, rect.m_left);
		m_bottom = Math.min(m_bottom, rect.m_bottom);
		m_right = Math.max(m_right, rect.m_right);
		m_top = Math.max(m_top, rect.m_top);
	}

	/** Moves each side outward: left and right by dx, bottom and top by dy. */
	public void inflate(double dx, double dy) {
		m_left -= dx;
		m_right += dx;
		m_bottom -= dy;
		m_top += dy;
	}

	public Rectangle2D clone() {
		return new Rectangle2D(this);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Rectangle2D)) {
			return false;
		}
		Rectangle2D rect = (Rectangle2D) obj;
		return rect.m_left == m_left && rect.m_bottom == m_bottom && rect.m_right == m_right
				&& rect.m_top == m_top;
	}

	@Override
	public int hashCode() {
		// Built from the same four edges as equals(), so equal rectangles hash alike.
		return Double.hashCode(m_left) ^ Double.hashCode(m_bottom) * 31 ^ Double.hashCode(m_right) * 17
				^ Double.hashCode(m_top) * 7;
	}

	@Override
	public String toString() {
		return "{Left=" + m_left + ",Bottom=" + m_bottom + ",Right=" + m_right + ",Top=" + m_top + "}";
	}
}
