package com.torrerio.mapping;

import java.util.EventObject;

/**
 * A layer group was added to a layer collection or group.
 */
public class LayerGroupAddedEvent extends EventObject {
	LayerGroupAddedEvent(Object source, LayerGroup group, LayerGroup parent, int index) {
		super(source);
	}
}
