package com.torrerio.data;

/**
 * Format of a workspace file, by its extension.
 */
public final class WorkspaceType extends Enum {
	/**
	 * Value and ugc value are equal, and the ugc value is what jni_Open receives as type.
	 */
	public static final WorkspaceType SXWU = new WorkspaceType(8, 8);
	public static final WorkspaceType SMWU = new WorkspaceType(9, 9);

	private WorkspaceType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
