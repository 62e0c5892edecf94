package com.torrerio.mapping;

class InternalEnum extends com.torrerio.data.Enum{

	/**
	 * Protected, so subclasses in this package can build enum constants from a public value and a
	 * UGC value.
	 */
	protected InternalEnum(int value, int ugcValue) {
		super(value, ugcValue);
	}
	/**
	 * 根据给定的 Enum 获取它的 UGC 值 
	 * 
	 * @param enumObj Enum 
	 * */
	static int getUGCValue(com.torrerio.data.Enum enumObj) {
		// Returns the native (UGC) value instead of the public value.
		return com.torrerio.data.Enum.internalGetUGCValue(enumObj);
	}

	/**
	 * 根据指定的枚举类型的类类型和其在 UGC 中对应值返回或创建一个枚举类型。
	 * 
	 * @param enumType 枚举类的类类型。
	 * @param value  UGC 中的值。
	 * @return 对应的枚举值。
	 * */
	public static com.torrerio.data.Enum parseUGCValue(Class enumType, int value) {
		// Lookup goes by the UGC value, not by the public value.
		return com.torrerio.data.Enum.internalParseUGCValue(enumType, value);
	}
}
