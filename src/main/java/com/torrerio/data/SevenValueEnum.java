/*
 * Fixed set of seven constants, VALUE_0 to VALUE_6, built on the package's Enum base type.
 */
package com.torrerio.data;

class SevenValueEnum extends Enum {
	public static final SevenValueEnum VALUE_0 = new SevenValueEnum(0, 0);
	public static final SevenValueEnum VALUE_1 = new SevenValueEnum(1, 1);

	public static final SevenValueEnum VALUE_2 = new SevenValueEnum(2, 2);
	public static final SevenValueEnum VALUE_3 = new SevenValueEnum(3, 3);

	public static final SevenValueEnum VALUE_4 = new SevenValueEnum(4, 4);
	public static final SevenValueEnum VALUE_5 = new SevenValueEnum(5, 5);
	public static final SevenValueEnum VALUE_6 = new SevenValueEnum(6, 6);

	/**
	 * Private, so the seven constants below are the only instances; every one passes the same
	 * number as index and value.
	 */
	private SevenValueEnum(int index, int value) {
		super(index, value);
	}
}
