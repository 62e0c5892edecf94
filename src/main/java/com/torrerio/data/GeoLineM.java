package com.torrerio.data;

/**
 * A route line whose points carry a measure as well as x and y.
 */
public class GeoLineM extends Geometry {

	/**
	 * Only internalCreateInstance creates these, and it sets the handle afterwards.
	 */
	GeoLineM() {
	}
}
