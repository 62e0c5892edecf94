package com.torrerio.data;

/**
 * A spheroid, known by its semi-major axis in metres.
 */
public class GeoSpheroid {
	/**
	 * Fixed at construction.
	 */
	private final double m_axis;

	/**
	 * axis is the semi-major axis in metres.
	 */
	GeoSpheroid(double axis) {
		m_axis = axis;
	}

	public double getAxis() {
		return m_axis;
	}
}
