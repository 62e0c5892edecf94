/*
 * Field value types, each pairing a value with the ugc value that FieldInfo sends to and reads
 * from the engine. Both numbers are equal for every constant here.
 */
package com.torrerio.data;

/**
 * Type of a field's values.
 */
public final class FieldType extends Enum {
	public static final FieldType BOOLEAN = new FieldType(1, 1);
	public static final FieldType BYTE = new FieldType(2, 2);
	public static final FieldType INT16 = new FieldType(3, 3);
	public static final FieldType INT32 = new FieldType(4, 4);
	public static final FieldType SINGLE = new FieldType(6, 6);
	public static final FieldType DOUBLE = new FieldType(7, 7);
	public static final FieldType TEXT = new FieldType(10, 10);
	public static final FieldType LONGBINARY = new FieldType(11, 11);
	public static final FieldType DATETIME = new FieldType(23, 23);

	/**
	 * The constructor is private, so these constants are the only instances.
	 */
	private FieldType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
