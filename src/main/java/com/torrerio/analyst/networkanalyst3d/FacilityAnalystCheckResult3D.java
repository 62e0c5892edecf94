package com.torrerio.analyst.networkanalyst3d;

import java.util.HashMap;

/**
 * Result of a network check.
 */
public class FacilityAnalystCheckResult3D {
	/**
	 * Package-private, so only this package's analyst builds it from the node and arc error maps.
	 */
	FacilityAnalystCheckResult3D(HashMap<Integer, Integer> nodeErrorInfos, HashMap<Integer, Integer> arcErrorInfos) {
	}
}
