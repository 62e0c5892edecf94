package com.torrerio.data;

/**
 * Where a workspace is: the path of its file and the file's type.
 */
public class WorkspaceConnectionInfo {
	private String m_server = "";
	/**
	 * m_type starts null, so getType returns null until setType is called.
	 */
	private WorkspaceType m_type = null;

	public String getServer() {
		return m_server;
	}

	public void setServer(String value) {
		m_server = value;
	}

	public WorkspaceType getType() {
		return m_type;
	}

	public void setType(WorkspaceType value) {
		m_type = value;
	}
}
