/*
 * Fixed set of thirteen constants, VALUE_0 to VALUE_12, each passing one number as both index and
 * value to the package's Enum base.
 */
package com.torrerio.data;

class ThirteenValueEnum extends Enum {
	/**
	 * Numbering starts at 0, so the last constant is 12, not 13.
	 */
	public static final ThirteenValueEnum VALUE_0 = new ThirteenValueEnum(0, 0);

	public static final ThirteenValueEnum VALUE_1 = new ThirteenValueEnum(1, 1);

	public static final ThirteenValueEnum VALUE_2 = new ThirteenValueEnum(2, 2);

	public static final ThirteenValueEnum VALUE_3 = new ThirteenValueEnum(3, 3);

	public static final ThirteenValueEnum VALUE_4 = new ThirteenValueEnum(4, 4);

	public static final ThirteenValueEnum VALUE_5 = new ThirteenValueEnum(5, 5);

	public static final ThirteenValueEnum VALUE_6 = new ThirteenValueEnum(6, 6);

	public static final ThirteenValueEnum VALUE_7 = new ThirteenValueEnum(7, 7);

	public static final ThirteenValueEnum VALUE_8 = new ThirteenValueEnum(8, 8);

	public static final ThirteenValueEnum VALUE_9 = new ThirteenValueEnum(9, 9);

	public static final ThirteenValueEnum VALUE_10 = new ThirteenValueEnum(10, 10);

	public static final ThirteenValueEnum VALUE_11 = new ThirteenValueEnum(11, 11);

	public static final ThirteenValueEnum VALUE_12 = new ThirteenValueEnum(12, 12);

	/**
	 * Private, so no instances exist beyond the thirteen declared here.
	 */
	private ThirteenValueEnum(int index, int value) {
		super(index, value);
	}
}
