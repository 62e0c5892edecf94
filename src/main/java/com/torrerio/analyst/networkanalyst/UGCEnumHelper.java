/*
 * Exposes the base enum type's internal parse of an integer value for a given class to this
 * package.
 */
package com.torrerio.analyst.networkanalyst;

class UGCEnumHelper extends com.torrerio.data.Enum {
	protected UGCEnumHelper() {
		super(0, 0);
	}

	public static com.torrerio.data.Enum parseValue(Class clazz, int value) {
		return com.torrerio.data.Enum.internalParseUGCValue(clazz, value);
	}
}
