/*
 * Listener interface with one no-argument callback, mapRefresh, returning nothing.
 */
package com.torrerio.mapping;

public interface RefreshListener {
	void mapRefresh();
}
