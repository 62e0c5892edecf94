package com.torrerio.analyst.networkanalyst;

/**
 * Result of a facility analysis: the edge IDs it found and their cost.
 */
public class FacilityAnalystResult {
	private int[] edges;
	private double cost;

	FacilityAnalystResult(int[] nodes, int[] edges, double cost) {
		// The array is kept and returned as given, not copied, so later changes to the caller's
		// array show here.
		this.edges = edges;
		this.cost = cost;
	}

	public int[] getEdges() {
		return edges;
	}

	public double getCost() {
		return cost;
	}
}
