/*
 * Receives a LayerGroupAddedEvent through layerGroupAdded when a layer group is added.
 */
package com.torrerio.mapping;

import java.util.EventListener;

public interface LayerGroupAddedListener extends EventListener {
	void layerGroupAdded(LayerGroupAddedEvent event);
}
