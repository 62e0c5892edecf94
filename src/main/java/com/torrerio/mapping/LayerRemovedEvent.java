package com.torrerio.mapping;

import java.util.EventObject;

/**
 * A layer was removed from a layer collection; carries its name and former index.
 */
public class LayerRemovedEvent extends EventObject {
	private Layer m_layer;
	private String m_layerName;
	private int m_index;

	LayerRemovedEvent(Object source, Layer layer, String layerName, int index) {
		super(source);
		m_layer = layer;
		m_layerName = layerName;
		m_index = index;
	}

	public Layer getLayer() {
		return m_layer;
	}

	public String getLayerName() {
		return m_layerName;
	}

	public int getIndex() {
		return m_index;
	}
}
