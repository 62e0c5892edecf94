package com.torrerio.mapping;

/**
 * Called by the engine when the legend's items change.
 */
public interface LegendChangedListener {
	void updateLegendResources(int operation, int[] vectorIDs);
}
