/*
 * Lets this package build a GeoText from a handle by calling GeoText.creatInstance.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoText;

class InternalGeoText extends GeoText {

	private InternalGeoText() {
		super();
	}

	public static final GeoText createInstance(long handle) {
		return GeoText.creatInstance(handle);
	}

}
