package com.torrerio.analyst.networkanalyst;

/**
 * A supply center of a location analysis: its kind, its node ID, the resource it supplies and the
 * greatest weight at which it serves.
 */
public class SupplyCenter {
	private SupplyCenterType type;
	private int id;
	private double resourceValue;
	private double maxWeight;

	public SupplyCenterType getType() {
		return type;
	}

	public int getID() {
		return id;
	}

	public double getResourceValue() {
		return resourceValue;
	}

	/**
	 * Given in the units of the weight the analysis uses, such as length for the Length weight.
	 */
	public double getMaxWeight() {
		return maxWeight;
	}
}
