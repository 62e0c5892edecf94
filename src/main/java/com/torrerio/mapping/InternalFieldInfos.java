/*
 * Lets this package build a FieldInfos from a handle through the base factory.
 */
package com.torrerio.mapping;

import com.torrerio.data.FieldInfos;

class InternalFieldInfos extends FieldInfos {

	private InternalFieldInfos() {
		super();
	}

	public static final FieldInfos createInstance(long handle) {
		return FieldInfos.createInstance(handle);
	}
}
