/*
 * Declares the native bridge for a map. Every method is a static native with no Java body, and
 * most take a long handle as their first argument. Scalar getters return their value directly.
 * Bounds, centers, layer lists and point conversions return void and report multi-value results by
 * filling arrays the caller allocates. Rectangle setters take left, top, right and bottom as
 * separate doubles, and a few calls pass the Java Map object itself.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;

class MapNative {
	/**
	 * Returns a long handle; the other methods here identify their map by such a value.
	 */
	public native static long jni_New();
	
	public native static void jni_Delete(long mapHandle);
	
	public native static String jni_ToXML(long mapHandle);
	
	public native static double jni_GetAngle(long mapHandle);
	
	public native static void jni_SetAngle(long mapHandle,double angle);
	
	public native static int jni_GetColorMode(long mapHandle);
	
	public native static void jni_SetColorMode(long mapHandle, int colorModel);
	
	/**
	 * Unlike the bounds getters, the visible scale list comes back as the return value.
	 */
	public native static double[] jni_GetVisibleScales(long mapHandle);
	
	public native static void jni_SetVisibleScales(long mapHandle, double[] visibleScales);
	
	public native static boolean jni_GetIsViewBoundsLocked(long mapHandle);
	
	public native static void jni_SetIsViewBoundsLocked(long mapHandle, boolean isViewBoundsLocked);
	
	/**
	 * Returns void, so the locked bounds arrive only through the array the caller passes in.
	 */
	public native static void jni_GetLockedViewBounds(long mapHandle, double[] viewBound);
	
	/**
	 * The matching setter takes the four edges as separate values rather than an array.
	 */
	public native static void jni_SetLockedViewBounds(long mapHandle, double left, double top, double right, double bottom);
	 
	public native static boolean jni_IsUseSystemDPI(long mapHandle);
	
	public native static void jni_SetUseSystemDPI(long mapHandle, boolean isUseSystemDPI);
	
	 
	public native static double jni_GetMapDPI(long mapHandle);
	 
	public native static void jni_SetMapDPI(long mapHandle, double dpi); 
	 
	public native static double jni_GetMaxScale(long mapHandle);

	
	public native static void jni_SetMaxScale(long mapHandle, double maxScale);

	 
	public native static double jni_GetMinScale(long mapHandle);
	
	public native static void jni_SetMinScale(long mapHandle, double minScale);

	 
	/**
	 * Map bounds are likewise written into the caller's array.
	 */
	public native static void jni_GetBounds(long mapHandle, double[] bounds);
	
	public native static int jni_GetGridSize(long mapHandle);
	
	public native static void jni_SetGridSize(long mapHandle, int gridSize);
	 
	/**
	 * The center arrives in the caller's array, while jni_SetCenter takes x and y as two doubles.
	 */
	public native static void jni_GetCenter(long mapHandle, double[] centerXY);

	public native static void jni_SetCenter(long mapHandle, double centerX,double centerY);
	 
	public native static boolean jni_IsVisibleScalesEnabled(long mapHandle);
	
	 
	public native static void jni_SetVisibleScalesEnabled(long mapHandle, boolean isVisibleScalesEnabled);
	
	public native static boolean jni_GetIsDynamicProjection(long mapHandle);
	 

	public native static void jni_SetIsDynamicProjection(long mapHandle, boolean isDynamicProjection);
	 

	/**
	 * Coordinate systems, transformation parameters, styles and layers cross this bridge as long
	 * handles, not Java objects.
	 */
	public native static long jni_GetPrjCoordSys(long mapHandle);
	 

	public native static void jni_SetPrjCoordSys(long mapHandle, long prjCoordSysHandle);

	public native static long jni_GetTransParameter(long mapHandle);
	public native static void jni_SetTransParameter(long mapHandle, long transParameterHandle);
	/**
	 * @see TransMethod
	 * @param mapHandle
	 * @return The computing method used to convert between geographic coordinates.
	 */
	public native static int jni_GetTransMethod(long mapHandle);
	/**
	 * @see TransMethod
	 * @param mapHandle
	 * @param transMethod
	 */
	public native static void jni_SetTransMethod(long mapHandle,int transMethod);

	public native static long jni_GetNetArithmetic(long mapHandle);
	 
	public native static long jni_GetBackGroundStyle(long mapHandle);
	 
	public native static void jni_SetBackgroundStyle(long mapHandle, long handle);
	 
	public native static boolean jni_GetIsSmoothingMode(long mapHandle);

	public native static void jni_SetIsSmoothingMode(long mapHandle, boolean isSmoothingMode);
	 
	public native static boolean jni_GetIsPaintBackground(long mapHandle);
	 
	public native static void jni_SetIsPaintBackground(long mapHandle, boolean isPaintBackground);
	 

	public native static long jni_GetScreenLayer(long mapHandle);

	 	public native static long jni_GetTrackingLayer(long mapHandle);
	 	/**
	 	 * Locks the display, control the map update.
	 	 * @param mapHandle
	 	 */
	 	public native static void jni_StopRenderMap(long mapHandle,boolean update);
	 	/**
	 	 * set workspace when map not open workspace;
	 	 * @param mapHandle
	 	 * @param workspaceHandle
	 	 */
	 	public native static void jni_SetWorkspace(long mapHandle,long workspaceHandle);
	 	public native static String jni_GetName(long mapHandle);
	    public native static void jni_SetName(long mapHandle,String name);
	    /**
	     * Takes a workspace handle rather than a map handle, together with a proposed name.
	     */
	    public native static String jni_GetUnoccupiedMapName(long workspaceHandle,String name);
	    public native static void jni_Close(long mapHandle);
	    public native static boolean jni_Open(long mapHandle,String mapName);
	    public native static boolean jni_IsFullScreenDrawModel(long handle);
	    public native static void jni_SetFullScreenDrawModel(long handle,boolean model);
	    public native static void jni_SetDynamicProjection(long mapHandle, boolean dynamicProjection, long prjCoordSysHandle);
	    
		/**
		 * left and top are passed as int values, not doubles.
		 */
		public native static boolean jni_ViewEntire(long mapHandle,int left,int top);

		public native static boolean jni_SetScale(long mapHandle,double scale);

		public native static double jni_GetScale(long mapHandle);

		public native static void jni_Refresh(long mapHandle);

		public native static void jni_GetViewBounds(long mapHandle, double[] bounds);

		public native static void jni_SetViewBounds(long mapHandle, double left, double top, double right, double bottom);

		public native static void jni_SetImageSize(long mapHandle, int width, int height);

		/**
		 * x and y are parallel arrays of length size; results go into the caller-supplied
		 * x_result, y_result and bounds arrays.
		 */
		public native static void jni_GetPoints(long mapHandle, double[] x, double[] y, long size, double[] x_result, double[] y_result, double[] bounds);

		public native static void jni_SetPoints(long mapHandle, double[] x, double[] y, long size, double[] x_result, double[] y_result, double[] bounds);

		public native static void jni_GetUserEditBounds(long mapHandle, double[] userEditBounds);

		public native static void jni_SetUserEditBounds(long mapHandle, double left, double top, double right, double bottom);

		public native static boolean jni_Save(long mapHandle);

		public native static void jni_Reset(long mapHandle);

		public native static boolean jni_SaveAs(long mapHandle, String mapName, boolean isKeepLayers);

		 
		 public native static void jni_SetDescription(long mapHandle, String description);
		 public native static String jni_GetDescription(long mapHandle);
		 
		 public native static void jni_SetModified(long mapHandle, boolean modified);
		 
		 public native static void jni_SetAlphaOverlay(long mapHandle, boolean alphaOverlay);
		 
		 
		 public native static boolean jni_GetIsModified(long mapHandle);
		 public native static void jni_SetIsModified(long mapHandle, boolean modified);
		 
		 /**
		  * names and images are parallel arrays passed in by the caller, with imgWidth as the
		  * requested image width.
		  */
		 public native static void jni_GetLegendResources(long handle, String[] names, Bitmap[] images, int imgWidth);
		 
		 public native static long jni_GetLayersHandle(long handle);
		 
		 /**
		  * Layer handles and names come back in two parallel arrays that the caller supplies.
		  */
		 public native static void jni_GetLayers(long handle,long[]result,String[] names);
		 /**
		  * Takes a workspace handle, the Java Map object and a dataset handle, plus directory,
		  * dpi, a bounds array and bit count, and returns a long.
		  */
		 public native static long jni_OutputMapToDatasetImage(long hWorkspace, Map map, long hDataset, String directory, double dpi,
				 double[] bounds,int bits);
		 public native static void jni_Zoom(long hMap,double zoomRatio);
		 public native static void jni_Pan(long hMap,double offsetX,double offsetY);
		 /**
		  * Map-to-pixel writes int coordinates into out, and pixel-to-map writes double
		  * coordinates. Both take the scale and the dynamic projection flag explicitly.
		  */
		 public native static void jni_MapToPixel(long hMap,double x,double y, double scale, boolean isDynamicProj,int[] out);
		 public native static void jni_PixelToMap(long hMap,int x,int y, double scale, boolean isDynamicProj, double[] out);
		 /**
		  * The batch forms convert pointCount entries of parallel coordinate arrays into
		  * caller-supplied result arrays.
		  */
		 public native static void jni_ConvertToPiexl(long hMap,double[] x, double[] y, int[] resultx, int[] resulty, int pointCount,
				 double scale);
		 public native static void jni_ConvertToMap(long hMap,int[] x, int[] y, double[] resultx, double[] resulty, int pointCount,
				 double scale);
		 /**
		  * Passes the Java Map object along with the handle and returns a long.
		  */
		 public native static long jni_RegisteAllEvents(long hMap,Object map);
		 
		 /**
		  * These listener calls identify the map by its Java object rather than a handle; oldId
		  * and newId are long values.
		  */
		 public native static void jni_SetGeoCoordSysTransListener(Map map, long oldId, long newId);
		 public native static void jni_RemoveGeoCoordSysTransListener(Map map);
}
