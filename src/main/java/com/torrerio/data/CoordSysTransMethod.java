/*
 * Two transformation methods, each with one number used as both its Java and its engine value;
 * Enum finds them by reflection.
 */
package com.torrerio.data;

/**
 * Method of a datum transformation.
 */
public final class CoordSysTransMethod extends Enum {
	public static final CoordSysTransMethod MTH_GEOCENTRIC_TRANSLATION = new CoordSysTransMethod(9603, 9603);
	public static final CoordSysTransMethod MTH_COORDINATE_FRAME = new CoordSysTransMethod(9607, 9607);

	private CoordSysTransMethod(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
