package com.torrerio.data;

/**
 * How a spatial query compares the query object with the records.
 */
public final class SpatialQueryMode extends Enum {
	/**
	 * QueryParameter passes the ugc value, 7, to the engine.
	 */
	public static final SpatialQueryMode CONTAIN = new SpatialQueryMode(7, 7);

	private SpatialQueryMode(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
