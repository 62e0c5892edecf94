/*
 * Single callback giving current undo and redo availability together.
 */
package com.torrerio.mapping;

public interface UndoStateChangeListener {
	void undoStateChange(boolean canUndo, boolean canRedo);
}
