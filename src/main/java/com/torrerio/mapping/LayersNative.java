/*
 * Static JNI bindings for a native layer collection. Every method takes the collection's native
 * handle first, and layers, datasets, groups and themes are passed and returned as native handles
 * rather than Java objects.
 */
package com.torrerio.mapping;

class LayersNative {
	/**
	 * The private constructor keeps the class a holder of static natives that cannot be
	 * instantiated from outside.
	 */
	private LayersNative(){
		
	}
	public native static int jni_GetCount( long handle);

	public native static long jni_GetItemDatasetByIndex( long handle,int index);
	
	public native static long jni_GetItemByIndex( long handle,int index);

	public native static long jni_GetItemByName( long handle,String layerName);
	
	public native static long jni_Insert( long handle,long layerHandle, int index);
	
	public native static long jni_AddLayer( long handle,long datasetHandle,boolean 
			setAsDefaultSymbol);

	public native static long jni_AddLayerWithTheme( long handle,long datasetHandle,
			long themeHandle, boolean setAsDefaultSymbol);
	
	public native static long jni_InsertGroup(long handle,String groupName,int index);
	
	public native static boolean jni_AddLayerFromGroup( long handle,long groupHandle,
			int groupIndex);
	
	/**
	 * Move operations address layers by position index and return a boolean result; jni_MoveTo
	 * takes both a source and a target position.
	 */
	public native static boolean jni_MoveUp(long handle,int fromindex);
	
	public native static boolean jni_MoveDown(long handle,int index);
	
	public native static boolean jni_MoveToTop(long handle,int index);
	
	public native static boolean jni_MoveBottom(long handle,int index);
	
	public native static boolean jni_MoveTo(long handle,int fromindex,int toIndex);
	
	public native static boolean jni_Contains(long handle,String layerName);
	
	/**
	 * Lookups by name or caption return an int position, while jni_Contains answers by name only.
	 */
	public native static int jni_IndexOf(long handle,String layerName);

	public native static int jni_IndexOfByCaption(long handle,String layercaption);
	
	public native static boolean jni_Remove(long handle,long layerhandle,boolean deleteFromDataSource);
	
	public native static int jni_RemoveByIndex(long handle,int index);
	
	public native static int jni_RemoveRange(long handle,int start,int count);
	
	public native static void jni_Clear(long handle);
	
	public native static void jni_UnRegisterEvents(long handle);
	
	public native static void jni_StopRenderMap(long handle);
}
