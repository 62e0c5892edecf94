package com.torrerio.mapping;

import java.util.EventObject;

/**
 * A layer was removed from a layer collection.
 */
public class LayerRemovedEvent extends EventObject {
	LayerRemovedEvent(Object source, Layer layer, String layerName, int index) {
		super(source);
	}
}
