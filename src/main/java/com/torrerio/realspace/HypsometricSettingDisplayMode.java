/*
 * Lists the display modes for hypsometric settings as enum constants, each built with an int value
 * that is sent to and read back from the native side.
 */
package com.torrerio.realspace;

/**
 * 枚举类。 高程分层设置的显示方式。
 * 
 */
public class HypsometricSettingDisplayMode extends com.torrerio.data.Enum {

	/**无
	 * 
	 */
	public final static HypsometricSettingDisplayMode HypsometricSettingDisplayModeNone= new HypsometricSettingDisplayMode(0, 0);

	/**地面
	 * 
	 */
	public final static HypsometricSettingDisplayMode HypsometricSettingDisplayModeFace= new HypsometricSettingDisplayMode(1, 1);
	
	/**
	 * Protected, so new modes come only from this class or subclasses; both constants pass the
	 * same number for both arguments.
	 */
	protected HypsometricSettingDisplayMode(int value, int aboveValue) {
		super(value, aboveValue);
	}

}
