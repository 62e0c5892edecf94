package com.torrerio.mapping;

/**
 * Kind of a label theme: plain text labels or a matrix of cells (the UGC values that the label
 * matrix's cells report: 0 text, 3 table).
 */
public final class LabelType extends com.torrerio.data.Enum {
	/**
	 * Value and ugc value are equal, so either can be compared with the matrix's cell types.
	 */
	public static final LabelType TEXT = new LabelType(0, 0);

	public static final LabelType TABLE = new LabelType(3, 3);

	private LabelType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
