package com.torrerio.analyst.networkanalyst;

/**
 * Kind of a supply center in a location analysis.
 */
public final class SupplyCenterType extends com.torrerio.data.Enum {
	/**
	 * Private, so no kinds can be made outside this class.
	 */
	private SupplyCenterType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
