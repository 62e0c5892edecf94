/*
 * Receives a GeometryEvent through geometryModified after a geometry has changed.
 */
package com.torrerio.mapping;

import java.util.EventListener;

public interface GeometryModifiedListener extends EventListener {
	void geometryModified(GeometryEvent event);
}
