package com.torrerio.mapping;

/**
 * Told when the screen turns to landscape or portrait.
 */
public interface ConfigurationChangedListener {
	void toHorizontalScreen();

	void toVerticalScreen();
}
