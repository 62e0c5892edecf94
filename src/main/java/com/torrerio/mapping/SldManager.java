/*
 * Lazily creates one manager around a native SLD layer handle. It adds a datasource, styled by an
 * SLD file, to a layer collection and then resets that collection.
 */
package com.torrerio.mapping;

import com.torrerio.data.Datasource;

import java.io.File;

/**
 * <p>
 * SLD 图层管理器
 * </p>
 */
class SldManager
{

	private SldManager()
	{
		mHandle = SldManagerNative.jni_GetSldLayer();
	}
	
	long getHandle()
	{
		return mHandle;
	}
	
	protected long mHandle = 0;
	
	static SldManager mSldLayer = null;
	
	public static SldManager getInstance()
	{
		if (mSldLayer == null)
		{
			mSldLayer = new SldManager();
		}
		return mSldLayer;
	}
	
	 public void addLayer(Layers pLayers, Datasource pDatasource,String strSLDFilePath)
	 {
	  // Null layers or datasource, or a path that is not an existing regular file, make the call
	  // return silently without adding anything.
	  if (pLayers == null || pDatasource == null )
	  {
		  return ;
	  }

	  File f = new File(strSLDFilePath);
	  if(f.exists()==false ||f.isFile() == false)
		  return;
	  SldManagerNative.jni_AddDataset(getHandle(), InternalHandle.getHandle(pLayers), strSLDFilePath, InternalHandle.getHandle(pDatasource));
	  pLayers.reset();
	 }
	
}
