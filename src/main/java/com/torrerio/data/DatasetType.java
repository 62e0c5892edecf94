/*
 * Thirteen dataset kinds, each with the same Java and engine value, so a ugc value that the engine
 * reports maps straight to a constant through Enum.internalParseUGCValue.
 */
package com.torrerio.data;

/**
 * Kind of a dataset.
 */
public final class DatasetType extends Enum {
	public static final DatasetType TABULAR = new DatasetType(0, 0);
	public static final DatasetType POINT = new DatasetType(1, 1);
	public static final DatasetType LINE = new DatasetType(3, 3);
	public static final DatasetType NETWORK = new DatasetType(4, 4);
	public static final DatasetType REGION = new DatasetType(5, 5);
	public static final DatasetType TEXT = new DatasetType(7, 7);
	/**
	 * Dataset.createInstance gives IMAGE and GRID their raster wrappers, and every other constant
	 * here becomes a DatasetVector.
	 */
	public static final DatasetType IMAGE = new DatasetType(81, 81);
	public static final DatasetType GRID = new DatasetType(83, 83);
	public static final DatasetType WMS = new DatasetType(86, 86);
	public static final DatasetType WCS = new DatasetType(87, 87);
	public static final DatasetType CAD = new DatasetType(149, 149);
	public static final DatasetType WFS = new DatasetType(151, 151);
	public static final DatasetType NETWORK3D = new DatasetType(205, 205);

	private DatasetType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
