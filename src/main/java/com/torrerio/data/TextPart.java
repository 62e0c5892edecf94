package com.torrerio.data;

/**
 * One part of a text geometry: its text and where it is anchored.
 */
public class TextPart {
	private final String m_text;
	private final double m_x;
	private final double m_y;

	/**
	 * Keeps the anchor's coordinates, not the point, so later changes to anchorPoint leave the
	 * part as it was.
	 */
	public TextPart(String text, Point2D anchorPoint) {
		m_text = text;
		m_x = anchorPoint.getX();
		m_y = anchorPoint.getY();
	}

	public String getText() {
		return m_text;
	}

	public double getX() {
		return m_x;
	}

	public double getY() {
		return m_y;
	}
}
