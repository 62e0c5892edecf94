package com.torrerio.mapping;

import java.util.EventObject;

/**
 * A layer group was removed at index in a layer collection or, when parent is not null, in that group.
 */
public class LayerGroupRemovedEvent extends EventObject {
	private LayerGroup m_group;
	private LayerGroup m_parent;
	private int m_index;

	LayerGroupRemovedEvent(Object source, LayerGroup group, LayerGroup parent, int index) {
		super(source);
		m_group = group;
		m_parent = parent;
		m_index = index;
	}

	public LayerGroup getLayerGroup() {
		return m_group;
	}

	public LayerGroup getParentGroup() {
		return m_parent;
	}

	public int getIndex() {
		return m_index;
	}
}
