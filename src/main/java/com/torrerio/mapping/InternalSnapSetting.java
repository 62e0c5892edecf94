/*
 * Forwards to SnapSetting's static creatInstance and clearHandle, letting package code build a
 * SnapSetting from a long handle or clear it.
 */
package com.torrerio.mapping;

class InternalSnapSetting extends SnapSetting {
	
	//hide constructor
	private InternalSnapSetting(){
		
	}

	public static final SnapSetting createInstance(long handle) {
		return SnapSetting.creatInstance(handle);
	}
	
	public static final void clearHandle(SnapSetting snapSetting) {
		SnapSetting.clearHandle(snapSetting);
	}
	
}
