package com.torrerio.data;

/**
 * A region geometry of one or more closed parts.
 */
public class GeoRegion extends Geometry {

	protected GeoRegion() {
	}

	public GeoRegion(Point2Ds points) {
		setHandle(GeoRegionNative.jni_New(), true);
		GeoRegionNative.jni_AddPart(getHandle(), toArray(points));
	}

	/** Lets go of the engine object when its owner frees it. */
	protected static void clearHandle(GeoRegion geoRegion) {
		geoRegion.setHandle(0);
		geoRegion.clearHandle();
	}

	/** Adds a part after the parts that the region has. */
	public void addPart(Point2Ds points) {
		GeoRegionNative.jni_AddPart(handle("addPart(Point2Ds points)"), toArray(points));
	}

	public int getPartCount() {
		return GeoRegionNative.jni_GetPartCount(handle("getPartCount()"));
	}

	public Point2Ds getPart(int index) {
		return toPoints(GeoRegionNative.jni_GetPart(handle("getPart(int index)"), index));
	}

	/** A line along the region's parts. */
	public GeoLine convertToLine() {
		return (GeoLine) internalCreateInstance(GeoRegionNative.jni_ConvertToLine(handle("convertToLine()")));
	}
}
