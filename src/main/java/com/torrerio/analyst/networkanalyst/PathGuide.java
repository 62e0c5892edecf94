package com.torrerio.analyst.networkanalyst;

import com.torrerio.data.InternalHandle;

/**
 * One driving guide of a route result; the result owns its engine object.
 */
public class PathGuide extends InternalHandle {
	PathGuide(long handle) {
		// Uses the one-argument setHandle. The owning route result frees the engine object.
		setHandle(handle);
	}
}
