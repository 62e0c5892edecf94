/*
 * Callback contract for an indoor map being opened with its datasource, and then closed.
 */
package com.torrerio.indoor3d;

import com.torrerio.data.Datasource;

public interface IndoorMapChangedListener {
	
	public void openMap(String strMapName, Datasource datasources);
	
	public void closeMap();

}
