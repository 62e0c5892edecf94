/*
 * A 3D point whose coordinates live only in the engine object.
 */
package com.torrerio.data;

/**
 * A point in 3D.
 */
public class GeoPoint3D extends Geometry3D {

	GeoPoint3D() {
	}

	public GeoPoint3D(double x, double y, double z) {
		setHandle(GeoPoint3DNative.jni_New(x, y, z), true);
	}
}
