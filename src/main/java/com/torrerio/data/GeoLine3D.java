package com.torrerio.data;

/**
 * A line in 3D.
 */
public class GeoLine3D extends Geometry3D {

	GeoLine3D() {
	}

	/** A copy of the line. */
	public GeoLine3D(GeoLine3D geoLine3D) {
		// Clones the native line, so each object owns its own copy; a disposed source throws
		// IllegalStateException.
		setHandle(GeometryNative.jni_Clone(geoLine3D.handle("GeoLine3D(GeoLine3D geoLine3D)")), true);
	}
}
