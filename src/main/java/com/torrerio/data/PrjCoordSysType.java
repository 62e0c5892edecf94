/*
 * Names the two coordinate-system kinds, each passing the same number as value and ugc value.
 */
package com.torrerio.data;

/**
 * Kind of a projected coordinate system.
 */
public final class PrjCoordSysType extends Enum {
	public static final PrjCoordSysType PCS_NON_EARTH = new PrjCoordSysType(0, 0);
	public static final PrjCoordSysType PCS_EARTH_LONGITUDE_LATITUDE = new PrjCoordSysType(1, 1);

	private PrjCoordSysType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
