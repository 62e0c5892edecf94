/*
 * Gets one onMapLoaded call, with no arguments, when the map has loaded.
 */
package com.torrerio.mapping;

public interface MapLoadedListener {
	void onMapLoaded();
}
