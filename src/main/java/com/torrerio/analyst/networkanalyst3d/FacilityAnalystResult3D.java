package com.torrerio.analyst.networkanalyst3d;

/**
 * Result of a 3D facility analysis: the node and edge IDs it found and their cost.
 */
public class FacilityAnalystResult3D {
	private int[] nodes;
	private int[] edges;
	private double cost;

	FacilityAnalystResult3D(int[] nodes, int[] edges, double cost) {
		this.nodes = nodes;
		this.edges = edges;
		this.cost = cost;
	}

	public int[] getNodes() {
		return nodes;
	}

	public int[] getEdges() {
		return edges;
	}

	public double getCost() {
		return cost;
	}
}
