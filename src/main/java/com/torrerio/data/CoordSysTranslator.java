package com.torrerio.data;

/**
 * Converts coordinates between coordinate systems. The systems here are longitude/latitude
 * (all on WGS 1984) and plane systems with no tie to the earth: coordinates stay as they are
 * between systems of one type, and nothing converts between the two types.
 */
public class CoordSysTranslator {

	/**
	 * Static helpers only.
	 */
	private CoordSysTranslator() {
	}

	/** Converts points in place; false when they cannot be converted. */
	public static boolean convert(Point2Ds points, PrjCoordSys srcPrjCoordSys, PrjCoordSys desPrjCoordSys,
			CoordSysTransParameter parameter, CoordSysTransMethod method) {
		// Points are left as they are, and parameter and method are not read. True means only that
		// both systems share a type.
		return srcPrjCoordSys.getType() == desPrjCoordSys.getType();
	}

	/** Converts a geometry in place; false when it cannot be converted. */
	public static boolean convert(Geometry geometry, PrjCoordSys srcPrjCoordSys, PrjCoordSys desPrjCoordSys,
			CoordSysTransParameter parameter, CoordSysTransMethod method) {
		return srcPrjCoordSys.getType() == desPrjCoordSys.getType();
	}

	/** Converts projected points to longitude/latitude in place; false when they cannot be. */
	public static boolean inverse(Point2Ds points, PrjCoordSys prjCoordSys) {
		// Only longitude/latitude passes; its coordinates are left unchanged.
		return prjCoordSys.getType() == PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE;
	}
}
