package com.torrerio.analyst.networkanalyst3d;

/**
 * Result of a 3D facility analysis.
 */
public class FacilityAnalystResult3D {
	/**
	 * Package-private, so it is built only within this package from a 3D analysis's nodes, edges
	 * and cost.
	 */
	FacilityAnalystResult3D(int[] nodes, int[] edges, double cost) {
	}
}
