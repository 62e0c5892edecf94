package com.torrerio.mapping;

/**
 * Told when layers are added or removed and when a layer's caption, visibility or editability changes.
 */
public interface LayersStateListener {
	void layerAdded(Layer layer);

	void layerRemoved(Layer layer);

	void layerCaptionChanged(Layer layer, String oldCaption, String newCaption);

	void layerVisiableChanged(Layer layer, boolean visible);

	void layerEditableChanged(Layer layer, boolean editable);
}
