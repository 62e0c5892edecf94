package com.torrerio.analyst.networkanalyst;

/**
 * Result of a location analysis: one row per chosen supply center, starting with the center's
 * node and holding the nodes and edges that it serves; the weights are each center's total cost.
 */
public class LocationAnalystResult extends TransportationAnalystResult {
	/**
	 * Package-private, so only code in this package wraps an engine result handle.
	 */
	LocationAnalystResult(long handle) {
		super(handle);
	}
}
