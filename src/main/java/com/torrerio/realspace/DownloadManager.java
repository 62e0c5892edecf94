/*
 * Drives downloads of 3D data through a single native download object and relays progress and
 * completion to Java listeners. getManager lazily creates the one instance, whose constructor
 * hands itself to native code and keeps the returned handle. The load, download, size and cache
 * methods forward that handle to DownloadManagerNative. progressCallback and downloadedCallBack
 * post messages to an Android Handler, whose handleMessage calls notifyProgress or
 * notifyDownloaded on the Handler's Looper thread. dispose deletes the native object and drops the
 * singleton, so the next getManager builds a fresh one.
 */
package com.torrerio.realspace;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

/**
 * DownloadManager类提供了基本的下载三维数据功能，可以从指定的地址下载数据到本地磁盘上的指定地址，并可进行进度等事件的触发。
 * 
 */
public class DownloadManager extends NativeObject {
	private static DownloadManager instance;
	

	Vector<DownloadedListener> downloadedListeners;
	Vector<ProgressListener> progressListeners;
	/**
	 * Megabyte count at the last progress message. It is static, so it is shared across instances,
	 * and it is reset to 0 when a download completes.
	 */
	static double lastReportedValue = 0;
	
	public static DownloadManager getManager() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	private DownloadManager()
	{
		// The Java object itself is passed to native code, and the returned handle backs every
		// later call.
		long handle = DownloadManagerNative.jni_New(this);
		setHandle(handle, true);
		downloadedListeners = new Vector<DownloadedListener>();
		progressListeners = new Vector<ProgressListener>();
	}

	/**
	 * 加载指定地址的数据
	 * 
	 * @param src
	 *            源地址
	 * @param dst
	 *            本地路径
	 * @param filename
	 *            文件名
	 */
	public boolean loadWithUrl(String src, String dst, String filename)
	{
		return DownloadManagerNative.jni_LoadWithUrl1(super.getHandle(), src, dst, filename);
	}

	/**
	 * 加载指定地址的数据
	 * 
	 * @param src
	 *            互联网路径
	 * @param dst
	 *            本地缓存路径
	 */
	public boolean loadWithUrl(String src, String dst)
	{
		return DownloadManagerNative.jni_LoadWithUrl2(super.getHandle(), src, dst);
	}

	/**
	 * 开始下载数据
	 */
	public void downLoad()
	{
		DownloadManagerNative.jni_DownLoad(super.getHandle());
	}

	/**
	 * 停止下载
	 */
	public void stopDownload()
	{
		DownloadManagerNative.jni_StopDownload(super.getHandle());
	}

	/**
	 * 得到数据文件大小
	 */
	public long getDataSize()
	{
		return DownloadManagerNative.jni_GetDataSize(super.getHandle());
	}

	/**
	 * 得到下载数据文件大小
	 */
	public long getDownloadedSize()
	{
		return DownloadManagerNative.jni_GetDownloadedSize(super.getHandle());
	}

	/**
	 * 清除缓存目录下的指定的文件
	 */
	public boolean ClearCacheFile(String path, String cachefilename)
	{
		return DownloadManagerNative.jni_ClearCacheFile1(super.getHandle(), path, cachefilename);
	}

	/**
	 * 清除缓存目录所有文件
	 */
	public boolean ClearCacheFile(String source )
	{
		return DownloadManagerNative.jni_ClearCacheFile2(super.getHandle(), source);
	}
	
	/**
	 * 添加下载完成监听
	 * 
	 * @param listener 下载完成监听
	 */
	public void addDownloadedListener(DownloadedListener listener)
	{
		// contains uses equals, so adding the same listener twice leaves one entry.
		if (!downloadedListeners.contains(listener)) {
			downloadedListeners.add(listener);
		}
	}
	
	/**
	 * 移除下载完成监听
	 * 
	 * @param listener 下载完成监听
	 */
	public void removeDownloadedListener(DownloadedListener listener) {
		downloadedListeners.remove(listener);
	}
	
	/**
	 * 移除下载进度监听
	 * 
	 * @param listener 下载进度监听
	 */
	public void removeProgressListener(ProgressListener listener) {
		progressListeners.remove(listener);
	}
	
	/**
	 * 添加下载进度监听
	 * 
	 * @param listener 下载进度监听
	 */
	public void addProgressListener(ProgressListener listener) {
		if (!progressListeners.contains(listener)) {
			progressListeners.add(listener);
		}
	}
	
	/**
	 * 进度回调函数，每增加超过0.5MB时通知一次
	 */
	protected void progressCallback(double deltaDlTotal, double deltaNow) {
		// Converts bytes to MB and posts only when more than 0.5 MB has passed since the last
		// post. Example: 1048576 bytes is 1.0 MB, which posts and stores 1.0; 1.4 MB is then
		// skipped because 0.4 is not over 0.5.
		double mb = deltaNow/1048576;
		if (mb - lastReportedValue > 0.5) {
			lastReportedValue = mb;
			Message message = new Message();
			// 65282 is the progress code that handleMessage matches.
			message.what = 65282;
			message.obj = deltaNow;
			handler.sendMessage(message);
		}
	}
	
	void notifyProgress(double now) {

		if (this.progressListeners != null) {
			double total = this.getDataSize();
			// The value handed to listeners is the callback amount plus getDownloadedSize, against
			// total getDataSize.
			double nowTaotal = now + this.getDownloadedSize();
			// Iterates over a copy, so a listener that adds or removes listeners during the
			// callback does not disturb this loop.
			Vector<ProgressListener> listeners = new Vector<ProgressListener>(this.progressListeners);
			for (int i = 0, count = listeners.size(); i < count; i ++) {
				ProgressListener listener = listeners.elementAt(i);
				listener.progress(total, nowTaotal);
			}
		}

	}
	
	/**
	 * 下载回调函数
	 * 
	 */
	protected void downloadedCallBack(boolean flag) {
		Message message = new Message();
		message.what = 65281;
		message.obj = flag;
		handler.sendMessage(message);
		// Resetting after completion makes the next download's 0.5 MB threshold start from zero.
		lastReportedValue = 0;
	}
	
	void notifyDownloaded(boolean flag) {

		if (this.downloadedListeners != null) {
		
			Vector<DownloadedListener> listeners = new Vector<DownloadedListener>(this.downloadedListeners);
			for (int i = 0, count = listeners.size(); i < count; i ++) {
				DownloadedListener listener = listeners.elementAt(i);
				listener.downloaded(flag);
			}
		}

	}

	// 65281：下载完成；65282：下载进度
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 65282:
				// Unboxes the Double that progressCallback stored in msg.obj.
				double deltaNow = (Double) msg.obj;
				notifyProgress(deltaNow);
				break;
			case 65281:
				boolean isComplete = (Boolean) msg.obj;
				notifyDownloaded(isComplete);
				break;
			}
		}
	};
	
	@Override
	public void dispose() {		
		DownloadManagerNative.jni_Delete(super.getHandle());
		// Clears the singleton only when it still points at this object.
		if (instance == this) {
			instance = null;
		}
	}
}
