package com.torrerio.mapping;

/**
 * Told when the map control's action changes.
 */
public interface ActionChangedListener {
	/**
	 * Both arguments have the same type, and the new action comes first.
	 */
	void actionChanged(Action newAction, Action oldAction);
}
