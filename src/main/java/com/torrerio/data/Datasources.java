package com.torrerio.data;

import java.util.ArrayList;

/**
 * The datasources of an open workspace, in the order of the workspace file.
 */
public class Datasources {
	/**
	 * Handle order is kept, so of two equal aliases get returns the first.
	 */
	final ArrayList<Datasource> m_datasources = new ArrayList<Datasource>();

	Datasources(Workspace workspace, long[] handles) {
		for (long handle : handles) {
			m_datasources.add(new Datasource(handle, workspace));
		}
	}

	/** The datasource with the given alias (any case), null when there is none. */
	public Datasource get(String alias) {
		for (Datasource datasource : m_datasources) {
			// A null alias matches nothing, since equalsIgnoreCase(null) is false.
			if (datasource.getAlias().equalsIgnoreCase(alias)) {
				return datasource;
			}
		}
		return null;
	}
}
