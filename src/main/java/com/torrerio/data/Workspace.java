/*
 * Owns an engine workspace and hands out views of it: getDatasources builds one Datasources lazily
 * and caches it, while getMaps and getScenes make a new view on each call that reads names through
 * the package-private handle(). open records a copy of the server and type, drops the cached
 * datasources so they are rebuilt from the newly opened file, then asks the engine to open it.
 */
package com.torrerio.data;

import java.util.ArrayList;

/**
 * A workspace: the datasources, maps and scenes of a workspace file.
 */
public class Workspace extends InternalHandleDisposable {
	private WorkspaceConnectionInfo m_connectionInfo = new WorkspaceConnectionInfo();
	private Datasources m_datasources = null;
	private final ArrayList<MapSaveListener> m_mapSaveListeners = new ArrayList<MapSaveListener>();

	public Workspace() {
		setHandle(WorkspaceNative.jni_New(), true);
	}

	@Override
	public void dispose() {
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		if (getHandle() != 0) {
			WorkspaceNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}

	/**
	 * Overrides the base hook that dispose calls after zeroing the handle, so the cached
	 * Datasources goes with the engine object.
	 */
	@Override
	protected void clearHandle() {
		m_datasources = null;
	}

	/** Opens the workspace file that info names; false when it can't be read. */
	public boolean open(WorkspaceConnectionInfo info) {
		m_connectionInfo = new WorkspaceConnectionInfo();
		m_connectionInfo.setServer(info.getServer());
		m_connectionInfo.setType(info.getType());
		m_datasources = null;
		// A null type is sent as 0; the connection info stays recorded even when the open fails.
		return WorkspaceNative.jni_Open(handle("open(WorkspaceConnectionInfo info)"), info.getServer(),
				info.getType() == null ? 0 : Enum.internalGetUGCValue(info.getType()));
	}

	public WorkspaceConnectionInfo getConnectionInfo() {
		return m_connectionInfo;
	}

	public Datasources getDatasources() {
		if (m_datasources == null) {
			m_datasources = new Datasources(this, WorkspaceNative.jni_GetDatasources(handle("getDatasources()")));
		}
		return m_datasources;
	}

	public Maps getMaps() {
		return new Maps(this);
	}

	public Scenes getScenes() {
		return new Scenes(this);
	}

	public void addMapSaveListener(MapSaveListener listener) {
		m_mapSaveListeners.add(listener);
	}

	public void removeMapSaveListener(MapSaveListener listener) {
		m_mapSaveListeners.remove(listener);
	}

	long handle(String method) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(method, "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return getHandle();
	}
}
