/*
 * Receives a GeometryEvent through geometryDeleting while a geometry is being deleted.
 */
package com.torrerio.mapping;

import java.util.EventListener;

public interface GeometryDeletingListener extends EventListener {
	void geometryDeleting(GeometryEvent event);
}
