/*
 * Receives a LayerAddedEvent through layerAdded when a layer is added to a collection.
 */
package com.torrerio.mapping;

import java.util.EventListener;

public interface LayerAddedListener extends EventListener {
	void layerAdded(LayerAddedEvent event);
}
