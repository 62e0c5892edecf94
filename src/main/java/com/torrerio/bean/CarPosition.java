package com.torrerio.bean;

/**
 * The car-position service's answer: the code of the parking lot where the car stands.
 */
public class CarPosition {
	/**
	 * There is no setter, so only reflection or deserialisation can fill it.
	 */
	private String code;

	public String getCode() {
		return code;
	}
}
