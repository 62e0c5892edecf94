package com.torrerio.mapping;

import java.util.EventObject;

/**
 * A layer was added to a layer collection.
 */
public class LayerAddedEvent extends EventObject {
	LayerAddedEvent(Object source, Layer layer) {
		// -1 stands for an unknown index.
		this(source, layer, -1);
	}

	LayerAddedEvent(Object source, Layer layer, int index) {
		super(source);
	}
}
