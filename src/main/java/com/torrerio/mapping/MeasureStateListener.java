package com.torrerio.mapping;

/**
 * Callbacks about the state of a measurement in progress.
 */
public interface MeasureStateListener {
	/** The measured region crosses itself. */
	void isSelfIntersect();
}
