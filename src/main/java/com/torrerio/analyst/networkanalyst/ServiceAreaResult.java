package com.torrerio.analyst.networkanalyst;

/**
 * Result of a service area analysis: one row per center, holding the nodes and edges that the
 * center reaches within its weight.
 */
public class ServiceAreaResult extends TransportationAnalystResult {
	/**
	 * Package-private, so only code in this package wraps an engine result handle.
	 */
	ServiceAreaResult(long handle) {
		super(handle);
	}
}
