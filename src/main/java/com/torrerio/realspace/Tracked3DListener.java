/*
 * A single-method callback, so a lambda can receive each Tracked3DEvent.
 */
package com.torrerio.realspace;

/**
 * 三维跟踪结束事件监听器。
 */
public interface Tracked3DListener {
	void tracked(Tracked3DEvent event);
}
