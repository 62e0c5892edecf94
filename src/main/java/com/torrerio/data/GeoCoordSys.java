package com.torrerio.data;

/**
 * A geographic coordinate system; every one here is on the WGS 1984 datum.
 */
public class GeoCoordSys {
	/**
	 * Made once with the coordinate system and never replaced.
	 */
	private final GeoDatum m_datum = new GeoDatum();

	/**
	 * Package-private: only this package creates coordinate systems.
	 */
	GeoCoordSys() {
	}

	public GeoDatum getGeoDatum() {
		return m_datum;
	}
}
