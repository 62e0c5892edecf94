/*
 * Receives a GeometryEvent through geometryAdded when a geometry is added.
 */
package com.torrerio.mapping;

import java.util.EventListener;

public interface GeometryAddedListener extends EventListener {
	void geometryAdded(GeometryEvent event);
}
