package com.torrerio.data;

/**
 * Compression of an output image dataset; no caller names a constant.
 */
public final class EncodeType extends Enum {
	/**
	 * With no constants, getEnums is empty, so every parse throws.
	 */
	private EncodeType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
