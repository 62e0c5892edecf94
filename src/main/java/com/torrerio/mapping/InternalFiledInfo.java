/*
 * Lets this package build a FieldInfo from a handle through the base factory.
 */
package com.torrerio.mapping;

import com.torrerio.data.FieldInfo;

class InternalFiledInfo extends FieldInfo {

	private InternalFiledInfo() {
		super();
	}

	public static final FieldInfo createInstance(long handle) {
		return FieldInfo.createInstance(handle);
	}

}
