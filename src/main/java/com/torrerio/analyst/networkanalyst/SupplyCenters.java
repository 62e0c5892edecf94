package com.torrerio.analyst.networkanalyst;

import java.util.ArrayList;

/**
 * The supply centers of a location analysis.
 */
public class SupplyCenters {
	private ArrayList<SupplyCenter> centers = new ArrayList<SupplyCenter>();

	public SupplyCenter get(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
		return centers.get(index);
	}

	public int getCount() {
		return centers.size();
	}
}
