/*
 * Static native bridge SldManager uses to get its layer handle and add an SLD-styled dataset.
 */
package com.torrerio.mapping;

class SldManagerNative {

	private  SldManagerNative(){
	};
	public native static long jni_GetSldLayer();
    public native static void jni_AddDataset(long handle,long layerHandle ,String strSLDFilePath,long datasourceHandle);
}
