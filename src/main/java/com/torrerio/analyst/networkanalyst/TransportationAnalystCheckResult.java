/*
 * Built inside the package from three integer-keyed maps of check findings: from-node errors,
 * to-node errors and other errors.
 */
package com.torrerio.analyst.networkanalyst;

import java.util.HashMap;

/**
 * Result of a network topology check.
 */
public class TransportationAnalystCheckResult {
	TransportationAnalystCheckResult(HashMap<Integer, Integer> fNodeErrorInfos, HashMap<Integer, Integer> tNodeErrorInfos,
			HashMap<Integer, Integer> otherErrorInfos) {
	}
}
