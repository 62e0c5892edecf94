package com.torrerio.data;

/**
 * A datasource of an open workspace: a named set of datasets.
 */
public class Datasource extends InternalHandle {
	private final Workspace m_workspace;
	/**
	 * Built on first use and then kept, so the engine's list is not read again.
	 */
	private Datasets m_datasets = null;

	Datasource(long handle, Workspace workspace) {
		setHandle(handle);
		m_workspace = workspace;
	}

	/**
	 * Package-only; Datasources looks datasources up by alias.
	 */
	String getAlias() {
		return DatasourceNative.jni_GetAlias(getHandle());
	}

	public Workspace getWorkspace() {
		return m_workspace;
	}

	public Datasets getDatasets() {
		if (m_datasets == null) {
			m_datasets = new Datasets(this);
		}
		return m_datasets;
	}
}
