/*
 * Receives a LayerGroupRemovedEvent through layerGroupRemoved when a layer group is removed.
 */
package com.torrerio.mapping;

import java.util.EventListener;

public interface LayerGroupRemovedListener extends EventListener {
	void layerGroupRemoved(LayerGroupRemovedEvent event);
}
