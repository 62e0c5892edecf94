/*
 * A single-method callback, so a lambda can receive each Tracking3DEvent.
 */
package com.torrerio.realspace;

/**
 * 三维跟踪（量算、绘制过程中）事件监听器。
 */
public interface Tracking3DListener {
	void tracking(Tracking3DEvent event);
}
