/*
 * Fixed set of thirty-one constants, VALUE_1 to VALUE_31, built on the package's Enum base type.
 * Unlike the seven- and thirteen-value sets, numbering starts at 1, so a lookup by 0 matches none
 * of these constants and 31 matches the last one.
 */
package com.torrerio.data;

class ThirtyOneValueEnum extends Enum {
	/**
	 * Index and value are both 1 here. Every later constant keeps the two numbers equal, so a
	 * constant's name suffix, index and value always agree.
	 */
	public static final ThirtyOneValueEnum VALUE_1 = new ThirtyOneValueEnum(1, 1);

	public static final ThirtyOneValueEnum VALUE_2 = new ThirtyOneValueEnum(2, 2);

	public static final ThirtyOneValueEnum VALUE_3 = new ThirtyOneValueEnum(3, 3);

	public static final ThirtyOneValueEnum VALUE_4 = new ThirtyOneValueEnum(4, 4);

	public static final ThirtyOneValueEnum VALUE_5 = new ThirtyOneValueEnum(5, 5);

	public static final ThirtyOneValueEnum VALUE_6 = new ThirtyOneValueEnum(6, 6);

	public static final ThirtyOneValueEnum VALUE_7 = new ThirtyOneValueEnum(7, 7);

	public static final ThirtyOneValueEnum VALUE_8 = new ThirtyOneValueEnum(8, 8);

	public static final ThirtyOneValueEnum VALUE_9 = new ThirtyOneValueEnum(9, 9);

	public static final ThirtyOneValueEnum VALUE_10 = new ThirtyOneValueEnum(10, 10);

	public static final ThirtyOneValueEnum VALUE_11 = new ThirtyOneValueEnum(11, 11);

	public static final ThirtyOneValueEnum VALUE_12 = new ThirtyOneValueEnum(12, 12);

	public static final ThirtyOneValueEnum VALUE_13 = new ThirtyOneValueEnum(13, 13);

	public static final ThirtyOneValueEnum VALUE_14 = new ThirtyOneValueEnum(14, 14);

	public static final ThirtyOneValueEnum VALUE_15 = new ThirtyOneValueEnum(15, 15);

	public static final ThirtyOneValueEnum VALUE_16 = new ThirtyOneValueEnum(16, 16);

	public static final ThirtyOneValueEnum VALUE_17 = new ThirtyOneValueEnum(17, 17);

	public static final ThirtyOneValueEnum VALUE_18 = new ThirtyOneValueEnum(18, 18);

	public static final ThirtyOneValueEnum VALUE_19 = new ThirtyOneValueEnum(19, 19);

	public static final ThirtyOneValueEnum VALUE_20 = new ThirtyOneValueEnum(20, 20);

	public static final ThirtyOneValueEnum VALUE_21 = new ThirtyOneValueEnum(21, 21);

	public static final ThirtyOneValueEnum VALUE_22 = new ThirtyOneValueEnum(22, 22);

	public static final ThirtyOneValueEnum VALUE_23 = new ThirtyOneValueEnum(23, 23);

	public static final ThirtyOneValueEnum VALUE_24 = new ThirtyOneValueEnum(24, 24);

	public static final ThirtyOneValueEnum VALUE_25 = new ThirtyOneValueEnum(25, 25);

	public static final ThirtyOneValueEnum VALUE_26 = new ThirtyOneValueEnum(26, 26);

	public static final ThirtyOneValueEnum VALUE_27 = new ThirtyOneValueEnum(27, 27);

	public static final ThirtyOneValueEnum VALUE_28 = new ThirtyOneValueEnum(28, 28);

	public static final ThirtyOneValueEnum VALUE_29 = new ThirtyOneValueEnum(29, 29);

	public static final ThirtyOneValueEnum VALUE_30 = new ThirtyOneValueEnum(30, 30);

	/**
	 * Last constant. 31 is both its index and its value, and the count of constants equals the
	 * highest value because nothing is declared for 0.
	 */
	public static final ThirtyOneValueEnum VALUE_31 = new ThirtyOneValueEnum(31, 31);

	/**
	 * Private, so these thirty-one constants are the only instances. Adding a value means
	 * declaring another constant here with its own index and value.
	 */
	private ThirtyOneValueEnum(int index, int value) {
		super(index, value);
	}
}
