package com.torrerio.data;

/**
 * A geodetic datum; here always WGS 1984.
 */
public class GeoDatum {
	/**
	 * 6378137.0 m is the WGS 1984 semi-major axis; Geometrist multiplies angles by it.
	 */
	private final GeoSpheroid m_spheroid = new GeoSpheroid(6378137.0);

	GeoDatum() {
	}

	public GeoSpheroid getGeoSpheroid() {
		return m_spheroid;
	}
}
