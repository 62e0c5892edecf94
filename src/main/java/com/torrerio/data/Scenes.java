package com.torrerio.data;

/**
 * The names and descriptions of a workspace's scenes, in the order of the workspace file.
 */
public class Scenes {
	private final Workspace m_workspace;

	Scenes(Workspace workspace) {
		m_workspace = workspace;
	}

	/**
	 * Reads all scene names from the engine on each call; an index out of range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String get(int index) {
		return WorkspaceNative.jni_GetSceneNames(m_workspace.handle("get(int index)"))[index];
	}

	/** The index of the named scene, -1 when there is none. */
	public int indexOf(String name) {
		return java.util.Arrays.asList(WorkspaceNative.jni_GetSceneNames(m_workspace.handle("indexOf(String name)"))).indexOf(name);
	}

	/** The scene's description as the workspace keeps it, for the scene to open. */
	public String getSceneXML(int index) {
		return WorkspaceNative.jni_GetSceneXML(m_workspace.handle("getSceneXML(int index)"), index);
	}
}
