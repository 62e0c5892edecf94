package com.torrerio.data;

/**
 * A geometry in 3D: point, line or placemark.
 */
public abstract class Geometry3D extends Geometry {

	protected Geometry3D() {
	}

	public void setStyle3D(GeoStyle3D value) {
		// Null is passed as 0; the native geometry keeps a copy, so value can be disposed
		// afterwards.
		Geometry3DNative.jni_SetStyle3D(handle("setStyle3D(GeoStyle3D value)"), value == null ? 0 : value.getHandle());
	}
}
