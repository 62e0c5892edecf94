package com.torrerio.analyst.networkanalyst3d;

/**
 * Result of a 3D facility analysis: the node and edge IDs it found and their cost.
 */
public class FacilityAnalystResult3D {
	FacilityAnalystResult3D(int[] nodes, int[] edges, double cost) {
	}
}
