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

	public SupplyCenter(SupplyCenterType type, int id, double resourceValue, double maxWeight) {
		this.type = type;
		this.id = id;
		this.resourceValue = resourceValue;
		this.maxWeight = maxWeight;
	}

	public SupplyCenterType getType() {
		return type;
	}

	public int getID() {
		return id;
	}

	public double getResourceValue() {
		return resourceValue;
	}

	public double getMaxWeight() {
		return maxWeight;
	}
}
