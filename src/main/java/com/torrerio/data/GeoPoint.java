/*
 * A point geometry whose x and y live only in the engine object. Each getter and setter checks the
 * handle first, so any call after dispose() throws.
 */
package com.torrerio.data;

/**
 * A point geometry.
 */
public class GeoPoint extends Geometry {

	public GeoPoint() {
		setHandle(GeoPointNative.jni_New(), true);
	}

	public GeoPoint(Point2D point) {
		this();
		setX(point.getX());
		setY(point.getY());
	}

	/**
	 * Used by Geometry.internalCreateInstance for type 1, and takes ownership of the handle.
	 */
	GeoPoint(long handle) {
		setHandle(handle, true);
	}

	public double getX() {
		return GeoPointNative.jni_GetX(handle("getX()"));
	}

	public void setX(double value) {
		GeoPointNative.jni_SetX(handle("setX(double value)"), value);
	}

	public double getY() {
		return GeoPointNative.jni_GetY(handle("getY()"));
	}

	public void setY(double value) {
		GeoPointNative.jni_SetY(handle("setY(double value)"), value);
	}
}
