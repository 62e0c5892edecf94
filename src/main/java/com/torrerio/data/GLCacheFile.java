/*
 * Wraps a native object whose handle is created in the constructor and released by dispose,
 * forwarding each call to GLCacheFileNative. Methods that use this object's handle throw
 * IllegalStateException once it is zero, so calls after dispose fail in Java before reaching
 * native code.
 */
package com.torrerio.data;

/**
 * @ingroup Basic
 * @brief GL 缓存表缓存文件的类。
 */
public class GLCacheFile extends InternalHandleDisposable {

	@Override
	public void dispose(){
		// Undisposable instances are rejected before the handle is touched, so their native object
		// stays alive.
		if( !getIsDisposable() ){
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources" );
			throw new UnsupportedOperationException( message);
		}
		// A zero handle means it was already released, so a second dispose does nothing.
		if(getHandle()!=0){
			GLCacheFileNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}
	
	public GLCacheFile(){
		setHandle(GLCacheFileNative.jni_New(), true);
	}
	
	/**
	 * @brief 获取缓存文件。<br>
	 * 获取缓存文件。
	 * @param connectionInfo 数据源连接信息。
	 * @return 返回缓存文件。
	 */
	public String GetCacheFile(DatasourceConnectionInfo connectionInfo){
		// Only the connection is checked, not this object's handle; the native call receives just
		// the connection handle.
		if(connectionInfo==null||connectionInfo.getHandle()==0){
    		String message = InternalResource.loadString("init()", "Datasources_ConnectionInfoIsInvalid", "data_resources" );
    		throw new IllegalStateException(message);
    	}
		return GLCacheFileNative.jni_GetCacheFile(connectionInfo.getHandle());
	}
	
	/**
	 * @brief 通过缓存文件设置配置。
	 * @param cacheFile 缓存文件。
	 */
	public void fromCacheFile(String cacheFile){
		if (getHandle() == 0) {
            String message = InternalResource.loadString("fromCacheFile()", "Handle_ObjectHasBeenDisposed", "data_resources");
            throw new IllegalStateException(message);
        }
		// The boolean returned by the native call is discarded, so this method reports nothing
		// back.
		GLCacheFileNative.jni_FromConfig(getHandle(), cacheFile);
	}
	
	/**
	 * @brief 获取指定位置切片的切片路径。
	 * @param x 切片位置的第一个参数。
	 * @param y 切片位置的第二个参数。
	 * @param z 切片位置的第三个参数。
	 * @return 返回指定位置的图片切片路径。
	 */
	public String getTilePath(int x,int y,int z){
		if (getHandle() == 0) {
            String message = InternalResource.loadString("getTilePath()", "Handle_ObjectHasBeenDisposed", "data_resources");
            throw new IllegalStateException(message);
        }
		return GLCacheFileNative.jni_GetTilePath(getHandle(), x, y, z);
	}
	
}
