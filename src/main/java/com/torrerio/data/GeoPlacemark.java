package com.torrerio.data;

/**
 * A placemark: a named 3D geometry that holds another geometry.
 */
public class GeoPlacemark extends Geometry3D {

	GeoPlacemark() {
	}

	public Geometry getGeometry() {
		// The inner geometry belongs to the placemark, so its wrapper is not disposable; null when
		// the handle is 0 or of an unknown type.
		return internalCreateInstance2(GeoPlacemarkNative.jni_GetGeometry(handle("getGeometry()")), null);
	}

	public void setName(String value) {
		GeoPlacemarkNative.jni_SetName(handle("setName(String value)"), value);
	}
}
