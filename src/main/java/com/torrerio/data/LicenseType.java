package com.torrerio.data;

/**
 * How the licence is bound: UUID binds it to the id kept in the app's files.
 */
public final class LicenseType extends Enum {
	/**
	 * The engine takes the ugc value, 3 for UUID.
	 */
	public static final LicenseType UUID = new LicenseType(3, 3);

	private LicenseType(int value, int ugcValue) {
		super(value, ugcValue);
	}

	public int getUGCValue() {
		return internalGetUGCValue(this);
	}
}
