/*
 * Gives this package access to GeoRegion's clearHandle through a static forwarding method.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoRegion;

class InternalGeoRegion extends GeoRegion{
	
	public InternalGeoRegion(){
		super();
	}
	
	public static final void clearHandle(GeoRegion geoRegion){
		GeoRegion.clearHandle(geoRegion);
	}
}
