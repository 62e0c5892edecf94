package com.torrerio.data;

/**
 * The names of a workspace's maps, in the order of the workspace file.
 */
public class Maps {
	private final Workspace m_workspace;

	Maps(Workspace workspace) {
		m_workspace = workspace;
	}

	/**
	 * Reads all map names from the engine on each call; an index out of range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String get(int index) {
		return WorkspaceNative.jni_GetMapNames(m_workspace.handle("get(int index)"))[index];
	}

	/** The index of the named map, -1 when there is none. */
	public int indexOf(String name) {
		return java.util.Arrays.asList(WorkspaceNative.jni_GetMapNames(m_workspace.handle("indexOf(String name)"))).indexOf(name);
	}
}
