package com.torrerio.analyst.networkanalyst;

import java.util.HashMap;

/**
 * Result of a network topology check: the from-node, to-node and other errors, each an ID with
 * its error code.
 */
public class TransportationAnalystCheckResult {
	private HashMap<Integer, Integer> fNodeErrorInfos;
	private HashMap<Integer, Integer> tNodeErrorInfos;
	private HashMap<Integer, Integer> otherErrorInfos;

	TransportationAnalystCheckResult(HashMap<Integer, Integer> fNodeErrorInfos, HashMap<Integer, Integer> tNodeErrorInfos,
			HashMap<Integer, Integer> otherErrorInfos) {
		this.fNodeErrorInfos = fNodeErrorInfos;
		this.tNodeErrorInfos = tNodeErrorInfos;
		this.otherErrorInfos = otherErrorInfos;
	}

	public HashMap<Integer, Integer> getFNodeErrorInfos() {
		return fNodeErrorInfos;
	}

	public HashMap<Integer, Integer> getTNodeErrorInfos() {
		return tNodeErrorInfos;
	}

	public HashMap<Integer, Integer> getOtherErrorInfos() {
		return otherErrorInfos;
	}
}
