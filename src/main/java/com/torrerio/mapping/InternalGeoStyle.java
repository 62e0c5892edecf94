/*
 * Exposes GeoStyle's handle operations to this package: creating a style from a handle, clearing,
 * changing or refreshing its handle, and resetting its parameters. Each method passes its
 * arguments straight to the GeoStyle static of the same name.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;

class InternalGeoStyle extends GeoStyle {

	private InternalGeoStyle() {
		super();
	}

	public static final GeoStyle createInstance(long handle) {
		return GeoStyle.createInstance(handle);
	}

	public static final void clearHandle(GeoStyle geoStyle) {
		GeoStyle.clearHandle(geoStyle);
	}

	public static final void changeHandle(GeoStyle geoStyle, long newHandle) {
		GeoStyle.changeHandle(geoStyle, newHandle);
	}

	public static final void refreshHandle(GeoStyle geoStyle, long newHandle) {
		GeoStyle.refreshHandle(geoStyle, newHandle);
	}

	/**
	 * <p>
	 * 重置风格参数。
	 * </p>
	 */
	public static final void reset(GeoStyle geoStyle) {
		GeoStyle.reset(geoStyle);
	}

}
