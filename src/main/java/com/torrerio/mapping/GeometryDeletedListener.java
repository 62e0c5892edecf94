/*
 * Receives a GeometryEvent through geometryDeleted after a geometry is deleted.
 */
package com.torrerio.mapping;

import java.util.EventListener;

public interface GeometryDeletedListener extends EventListener {
	void geometryDeleted(GeometryEvent event);
}
