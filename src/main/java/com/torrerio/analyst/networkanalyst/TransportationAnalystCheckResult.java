package com.torrerio.analyst.networkanalyst;

import java.util.HashMap;

/**
 * Result of a network topology check: the from-node, to-node and other errors, each an ID with
 * its error code.
 */
public class TransportationAnalystCheckResult {
	TransportationAnalystCheckResult(HashMap<Integer, Integer> fNodeErrorInfos, HashMap<Integer, Integer> tNodeErrorInfos,
			HashMap<Integer, Integer> otherErrorInfos) {
	}
}
