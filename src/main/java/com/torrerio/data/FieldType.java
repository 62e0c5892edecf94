package com.torrerio.data;

/**
 * Type of a field's values.
 */
public final class FieldType extends Enum {
	public static final FieldType BYTE = new FieldType(2, 2);
	public static final FieldType INT16 = new FieldType(3, 3);
	public static final FieldType INT32 = new FieldType(4, 4);
	public static final FieldType TEXT = new FieldType(10, 10);

	private FieldType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
