package com.torrerio.mapping;

import com.torrerio.data.Environment;

/**
 * Lets this package have the engine's library loaded before its controls call it.
 */
class InternalEnvironment extends Environment {
	private InternalEnvironment() {
	}

	/**
	 * Must run before the package's native methods, or the JVM finds no library for them.
	 */
	public static void LoadWrapJ() {
		Environment.LoadWrapJ();
	}
}
