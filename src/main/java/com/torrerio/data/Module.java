/*
 * Defines the licensable modules as fixed Enum constants, each passing one code to the base as
 * both value and ugc value; getCode reads it back through value().
 */
package com.torrerio.data;

/**
 * A licensed module; its code is the bit that the licence server uses for it.
 */
public final class Module extends Enum {
	/**
	 * Each code is a single distinct power of two, so the codes of several modules OR into one int
	 * without overlap; for example Core_Runtime (2) with Plot_Dev (64) gives 66.
	 */
	public static final Module Core_Dev = new Module(1);
	public static final Module Core_Runtime = new Module(2);
	public static final Module Navigation_Dev = new Module(4);
	public static final Module Navigation_Runtime = new Module(8);
	public static final Module Realspace_Dev = new Module(16);
	public static final Module Realspace_Runtime = new Module(32);
	public static final Module Plot_Dev = new Module(64);
	public static final Module Plot_Runtime = new Module(128);
	public static final Module Industry_Navigation_Dev = new Module(256);
	public static final Module Industry_Navigation_Runtime = new Module(512);
	public static final Module Indoor_Navigation_Dev = new Module(1024);
	public static final Module Indoor_Navigation_Runtime = new Module(2048);
	public static final Module Plot3D_Dev = new Module(4096);
	public static final Module Plot3D_Runtime = new Module(8192);
	public static final Module Realspace_Analyst_Dev = new Module(16384);
	public static final Module Realspace_Analyst_Runtime = new Module(32768);
	public static final Module Realspace_Effect_Dev = new Module(262144);
	public static final Module Realspace_Effect_Runtime = new Module(524288);

	/**
	 * The private constructor makes these constants the only instances there can be.
	 */
	private Module(int code) {
		super(code, code);
	}

	public int getCode() {
		return value();
	}
}
