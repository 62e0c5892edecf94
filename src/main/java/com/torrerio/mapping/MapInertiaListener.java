/*
 * Gets inertiaStart and inertiaFinish calls around the map's inertial movement.
 */
package com.torrerio.mapping;

public interface MapInertiaListener {
	void inertiaStart();

	void inertiaFinish();
}
