package com.torrerio.mapping;

import java.util.EventObject;

/**
 * A layer was added to a layer collection; the index is -1 when it was appended.
 */
public class LayerAddedEvent extends EventObject {
	LayerAddedEvent(Object source, Layer layer) {
		this(source, layer, -1);
	}

	LayerAddedEvent(Object source, Layer layer, int index) {
		super(source);
	}
}
