package com.torrerio.mapping;

import java.util.ArrayList;

/**
 * A group of a map's layers: a layer whose children, layers and groups, are kept in drawing order
 * like the map's Layers. The Java list mirrors the engine's group.
 */
public class LayerGroup extends Layer {
	private ArrayList<Layer> m_children = new ArrayList<Layer>();

	LayerGroup(long handle, LayerGroup parent, Layers layers, Map map) {
		super(handle, 0, layers, map);
		m_parentGroup = parent;
		// Builds wrappers for the engine's current items in order, so nested groups are built
		// recursively as LayerGroup.
		int count = LayerGroupNative.jni_GetCount(handle);
		for (int i = 0; i < count; i++) {
			long itemHandle = LayerGroupNative.jni_GetItemByIndex(handle, i);
			Layer item = LayerGroupNative.jni_IsLayerGroup(itemHandle) ? new LayerGroup(itemHandle, this, layers, map)
					: new Layer(itemHandle, 0, layers, map);
			// Plain Layer wrappers get their parent only here.
			item.setParentGroup(this);
			m_children.add(item);
		}
	}

	public int getCount() {
		return m_children.size();
	}

	public Layer get(int index) {
		return m_children.get(index);
	}

	public int indexOf(Layer layer) {
		return m_children.indexOf(layer);
	}

	public boolean add(Layer layer) {
		return insert(m_children.size(), layer);
	}

	/**
	 * Moves the layer into this group at index; it leaves its group or the map's top level first,
	 * without being disposed.
	 */
	public boolean insert(int index, Layer layer) {
		// The layer leaves its old place without being disposed, so the same wrapper and engine
		// layer move.
		if (layer.getParentGroup() != null) {
			layer.getParentGroup().removeLayer(layer, false);
		} else if (m_layers.m_layersList.contains(layer)) {
			m_layers.removeLayer(layer, false);
		}
		// The clamp also covers moving within this group, so moving from 0 to 3 in three children
		// becomes index 2 once the layer has left.
		index = Math.min(index, m_children.size());
		if (!LayerGroupNative.jni_Insert(getHandle(), InternalHandle.getHandle(layer), index)) {
			return false;
		}
		// The Java list changes only after the engine accepted the insert, keeping both in the
		// same order.
		m_children.add(index, layer);
		layer.setParentGroup(this);
		return true;
	}

	public LayerGroup insertGroup(int index, String groupName) {
		long handle = LayerGroupNative.jni_InsertGroup(getHandle(), groupName, index);
		LayerGroup group = new LayerGroup(handle, this, m_layers, m_map);
		// Inserted at the same index as in the engine so that the two orders stay equal.
		m_children.add(index, group);
		return group;
	}

	public boolean removeLayer(Layer layer, boolean dispose) {
		// The Java list is checked first, so the engine is only asked to remove its own children.
		if (!m_children.contains(layer)
				|| !LayerGroupNative.jni_Remove(getHandle(), InternalHandle.getHandle(layer), dispose)) {
			return false;
		}
		m_children.remove(layer);
		layer.setParentGroup(null);
		if (dispose) {
			// With dispose the engine layer is gone, so the wrapper's handle is cleared as well.
			layer.clearHandle();
		}
		return true;
	}

	/**
	 * Puts the children in the group's place in its parent, in order, and removes the group.
	 */
	public void ungroup() {
		LayerGroup parent = getParentGroup();
		// A top-level group sits in the map's layer list, not in a parent group.
		ArrayList<Layer> siblings = parent != null ? parent.m_children : m_layers.m_layersList;
		int index = siblings.indexOf(this);
		// The engine ungroups first, then the Java lists follow, so [A, G(B, C), D] becomes [A, B,
		// C, D].
		LayerGroupNative.jni_Ungroup(getHandle());
		siblings.remove(index);
		siblings.addAll(index, m_children);
		for (Layer child : m_children) {
			child.setParentGroup(parent);
		}
		m_children.clear();
		// The group's engine object is deleted, so this wrapper must not be used again.
		clearHandle();
	}
}
