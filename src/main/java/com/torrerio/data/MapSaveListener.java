package com.torrerio.data;

/**
 * Told by a workspace when it saves, so that an open map can hand in its current state.
 */
public interface MapSaveListener {
	/** Returns the map's saved content. */
	String saveMap();
}
