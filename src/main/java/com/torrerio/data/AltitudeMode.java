package com.torrerio.data;

/**
 * How a 3D object's height is measured.
 */
public final class AltitudeMode extends Enum {
	/**
	 * The Java and engine values coincide here, but Enum keeps both.
	 */
	public static final AltitudeMode RELATIVE_TO_GROUND = new AltitudeMode(1, 1);
	public static final AltitudeMode ABSOLUTE = new AltitudeMode(2, 2);

	private AltitudeMode(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
