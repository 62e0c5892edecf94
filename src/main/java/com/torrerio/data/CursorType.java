package com.torrerio.data;

/**
 * How a recordset is opened: STATIC is read-only, DYNAMIC can be edited.
 */
public final class CursorType extends Enum {
	/**
	 * The queries pass the ugc value, so these numbers must match the engine's.
	 */
	public static final CursorType DYNAMIC = new CursorType(2, 2);
	public static final CursorType STATIC = new CursorType(3, 3);

	private CursorType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
