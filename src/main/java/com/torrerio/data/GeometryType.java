/*
 * Geometry kinds, keyed by the engine's ugc type code, which Geometry.getType parses.
 * Geometry.internalCreateInstance switches on the same numbers, for example 101 gives a
 * GeoPoint3D. GEOMODEL (1201) has no case there, so it returns null.
 */
package com.torrerio.data;

/**
 * Kind of a geometry.
 */
public final class GeometryType extends Enum {
	public static final GeometryType GEOPOINT = new GeometryType(1, 1);
	public static final GeometryType GEOLINE = new GeometryType(3, 3);
	public static final GeometryType GEOREGION = new GeometryType(5, 5);
	public static final GeometryType GEOTEXT = new GeometryType(7, 7);
	public static final GeometryType GEOCIRCLE = new GeometryType(15, 15);
	public static final GeometryType GEOLINEM = new GeometryType(35, 35);
	public static final GeometryType GEOPOINT3D = new GeometryType(101, 101);
	public static final GeometryType GEOLINE3D = new GeometryType(103, 103);
	public static final GeometryType GEOPLACEMARK = new GeometryType(108, 108);
	public static final GeometryType GEOMODEL = new GeometryType(1201, 1201);

	private GeometryType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
