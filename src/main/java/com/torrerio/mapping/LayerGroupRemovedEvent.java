package com.torrerio.mapping;

import java.util.EventObject;

/**
 * A layer group was removed at index in a layer collection or, when parent is not null, in that group.
 */
public class LayerGroupRemovedEvent extends EventObject {
	LayerGroupRemovedEvent(Object source, LayerGroup group, LayerGroup parent, int index) {
		super(source);
	}
}
