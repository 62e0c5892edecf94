package com.torrerio.mapping;

import java.util.EventObject;

/**
 * A layer group was added at index in a layer collection or, when parent is not null, in that group.
 */
public class LayerGroupAddedEvent extends EventObject {
	LayerGroupAddedEvent(Object source, LayerGroup group, LayerGroup parent, int index) {
		super(source);
	}
}
