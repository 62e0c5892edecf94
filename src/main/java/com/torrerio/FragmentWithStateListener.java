package com.torrerio;

/**
 * Told when a fragment of the map screen closes itself.
 */
public interface FragmentWithStateListener {
	/**
	 * The fragment calls this once it has closed itself.
	 */
	public void close();
}
