package com.torrerio.analyst.networkanalyst3d;

import java.util.HashMap;

/**
 * Result of a network check: the faulty node IDs and edge IDs, each with its error code.
 */
public class FacilityAnalystCheckResult3D {
	private HashMap<Integer, Integer> nodeErrorInfos;
	private HashMap<Integer, Integer> arcErrorInfos;

	FacilityAnalystCheckResult3D(HashMap<Integer, Integer> nodeErrorInfos, HashMap<Integer, Integer> arcErrorInfos) {
		this.nodeErrorInfos = nodeErrorInfos;
		this.arcErrorInfos = arcErrorInfos;
	}

	public HashMap<Integer, Integer> getNodeErrorInfos() {
		return nodeErrorInfos;
	}

	public HashMap<Integer, Integer> getArcErrorInfos() {
		return arcErrorInfos;
	}
}
