package com.torrerio.data;

/**
 * Measures on geometries.
 */
public class Geometrist {

	private Geometrist() {
	}

	/**
	 * The length of a line in metres. In longitude/latitude each segment is the great-circle
	 * distance on the spheroid's axis; in plane coordinates it is the straight distance.
	 */
	public static double computeGeodesicLength(GeoLine line, PrjCoordSys prjCoordSys) {
		// A null geographic system means plane coordinates; any other system is read as degrees on
		// its spheroid.
		GeoCoordSys geoCoordSys = prjCoordSys.getGeoCoordSys();
		double length = 0;
		for (int part = 0; part < line.getPartCount(); part++) {
			Point2D[] points = line.getPart(part).toArray();
			// Starting at 1 pairs each point with the one before it, so a part with 0 or 1 points
			// adds nothing and no segment joins two parts.
			for (int i = 1; i < points.length; i++) {
				Point2D a = points[i - 1];
				Point2D b = points[i];
				if (geoCoordSys == null) {
					length += Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
				} else {
					double axis = geoCoordSys.getGeoDatum().getGeoSpheroid().getAxis();
					// y is latitude and x is longitude, both in degrees.
					double lat1 = Math.toRadians(a.getY());
					double lat2 = Math.toRadians(b.getY());
					// Two points on the equator 1 degree apart give h = sin²(0.5°), about 7.6e-5,
					// and a length of about 111319.5 m.
					double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
							* Math.pow(Math.sin(Math.toRadians(b.getX() - a.getX()) / 2), 2);
					// Clamping to 1 keeps rounding from making asin return NaN for nearly opposite
					// points.
					length += 2 * axis * Math.asin(Math.min(1, Math.sqrt(h)));
				}
			}
		}
		return length;
	}
}
