package com.torrerio.mapping;

/**
 * Receives how long each map paint took.
 */
public interface PaintProfileListener {
	/** Time the last paint took. */
	void paintCost(int time);
}
