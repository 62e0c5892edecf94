/*
 * A single-method callback, so a lambda can receive each StatusChangedEvent.
 */
package com.torrerio.realspace;

/**
 * 飞行状态改变事件监听器。
 */
public interface StatusChangedListener {
	void statusChanged(StatusChangedEvent event);
}
