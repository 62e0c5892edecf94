/*
 * Gets mapOpened and mapClosed calls, with no arguments, as a map opens and closes.
 */
package com.torrerio.mapping;

public interface MapOperateListener {
	void mapOpened();

	void mapClosed();
}
