package com.torrerio.analyst.networkanalyst;

/**
 * Kind of a supply center in a location analysis.
 */
public final class SupplyCenterType extends com.torrerio.data.Enum {
	/**
	 * Not a center: the analysis leaves it out.
	 */
	public static final SupplyCenterType NULL = new SupplyCenterType(0, 0);
	/**
	 * A center that the analysis may choose.
	 */
	public static final SupplyCenterType OPTIONALCENTER = new SupplyCenterType(1, 1);
	/**
	 * A center that is always chosen.
	 */
	public static final SupplyCenterType FIXEDCENTER = new SupplyCenterType(2, 2);

	private SupplyCenterType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
