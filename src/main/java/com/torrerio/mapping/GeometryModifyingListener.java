/*
 * Receives a GeometryEvent through geometryModifying while a geometry is being modified.
 */
package com.torrerio.mapping;

import java.util.EventListener;

public interface GeometryModifyingListener extends EventListener {
	void geometryModifying(GeometryEvent event);
}
