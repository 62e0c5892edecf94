/*
 * A subclass that gives this package FieldInfos.createInstance for wrapping an engine field-info
 * handle.
 */
package com.torrerio.realspace;

import com.torrerio.data.FieldInfos;

class FieldInfosHelper extends FieldInfos {

	private FieldInfosHelper() {
		super();
	}

	static FieldInfos createFieldInfos(long handle) {
		return FieldInfos.createInstance(handle);
	}
}
