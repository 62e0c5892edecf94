/*
 * Three fixed states, each using the same number as its value and its engine value.
 */
package com.torrerio.realspace;

/**
 * 飞行状态。
 */
public class FlyStatus extends com.torrerio.data.Enum {
	public static final FlyStatus STOP = new FlyStatus(0, 0);
	public static final FlyStatus PLAY = new FlyStatus(1, 1);
	public static final FlyStatus PAUSE = new FlyStatus(2, 2);

	private FlyStatus(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
