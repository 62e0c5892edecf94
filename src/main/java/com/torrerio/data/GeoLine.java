package com.torrerio.data;

/**
 * A line geometry of one or more parts.
 */
public class GeoLine extends Geometry {

	GeoLine() {
	}

	public GeoLine(Point2Ds points) {
		setHandle(GeoLineNative.jni_New(), true);
		GeoLineNative.jni_AddPart(getHandle(), toArray(points));
	}

	/** Adds a part after the parts that the line has. */
	public void addPart(Point2Ds points) {
		GeoLineNative.jni_AddPart(handle("addPart(Point2Ds points)"), toArray(points));
	}

	public int getPartCount() {
		return GeoLineNative.jni_GetPartCount(handle("getPartCount()"));
	}

	public Point2Ds getPart(int index) {
		return toPoints(GeoLineNative.jni_GetPart(handle("getPart(int index)"), index));
	}
}
