package com.torrerio.data;

/**
 * A circle geometry: a centre and a radius.
 */
public class GeoCircle extends Geometry {

	/**
	 * Package-private so that internalCreateInstance can make one and set the handle afterwards.
	 */
	GeoCircle() {
	}

	public GeoCircle(Point2D center, double radius) {
		setHandle(GeoCircleNative.jni_New(center.getX(), center.getY(), radius), true);
	}

	public Point2D getCenter() {
		// The native call fills c with x, then y.
		double[] c = new double[2];
		GeoCircleNative.jni_GetCenter(handle("getCenter()"), c);
		return new Point2D(c[0], c[1]);
	}

	public double getRadius() {
		return GeoCircleNative.jni_GetRadius(handle("getRadius()"));
	}

	/** A line through count points around the circle. */
	public GeoLine convertToLine(int count) {
		// The caller owns the result and must dispose it; the result is null when the native call
		// returns 0.
		return (GeoLine) internalCreateInstance(GeoCircleNative.jni_ConvertToLine(handle("convertToLine(int count)"), count));
	}

	/** A region of count points around the circle. */
	public GeoRegion convertToRegion(int count) {
		// Same ownership rule and null result as convertToLine.
		return (GeoRegion) internalCreateInstance(GeoCircleNative.jni_ConvertToRegion(handle("convertToRegion(int count)"), count));
	}
}
