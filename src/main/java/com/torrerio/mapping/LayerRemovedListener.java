/*
 * Receives a LayerRemovedEvent through layerRemoved when a layer is removed from a collection.
 */
package com.torrerio.mapping;

import java.util.EventListener;

public interface LayerRemovedListener extends EventListener {
	void layerRemoved(LayerRemovedEvent event);
}
