package com.torrerio.mapping;

import java.util.EventObject;

/**
 * A layer group was removed from a layer collection or group.
 */
public class LayerGroupRemovedEvent extends EventObject {
	LayerGroupRemovedEvent(Object source, LayerGroup group, LayerGroup parent, int index) {
		super(source);
	}
}
