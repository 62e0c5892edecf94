package engine;

import com.torrerio.realspace.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Engine stand-in for the download manager: copies a URL's content to a file on its own thread,
 * going on after what the file already holds, until done or stopped, and reports progress and the
 * end to the DownloadManager; clears cached files.
 */
@Implements(className = "com.torrerio.realspace.DownloadManagerNative", isInAndroidSdk = false)
public class ShadowDownloadManagerNative {

	static final class Download {
		DownloadManager manager;
		String source;
		File target;
		long total;
		long before;
		volatile boolean stopped;
	}

	private static Download download(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New(DownloadManager manager) {
		Download download = new Download();
		download.manager = manager;
		return Handles.put(download);
	}

	/** Stops a running download and frees the handle. */
	@Implementation
	protected static void jni_Delete(long handle) {
		download(handle).stopped = true;
		Handles.remove(handle);
	}

	/** Downloads into the file name in folder dst. */
	@Implementation
	protected static boolean jni_LoadWithUrl1(long handle, String source, String dst, String fileName) {
		return jni_LoadWithUrl2(handle, source, new File(dst, fileName).getPath());
	}

	@Implementation
	protected static boolean jni_LoadWithUrl2(long handle, String source, String target) {
		download(handle).source = source;
		download(handle).target = new File(target);
		return true;
	}

	@Implementation
	protected static long jni_GetDataSize(long handle) {
		return download(handle).total;
	}

	@Implementation
	protected static long jni_GetDownloadedSize(long handle) {
		return download(handle).before;
	}

	@Implementation
	protected static void jni_DownLoad(long handle) {
		final Download d = download(handle);
		d.stopped = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean done = false;
				try {
					URLConnection connection = new URL(d.source).openConnection();
					d.total = connection.getContentLengthLong();
					d.before = d.target.length();
					try (InputStream in = connection.getInputStream();
							OutputStream out = new FileOutputStream(d.target, true)) {
						in.skipNBytes(d.before);
						byte[] buffer = new byte[1 << 16];
						long now = 0;
						for (int n; (n = in.read(buffer)) > 0 && !d.stopped;) {
							out.write(buffer, 0, n);
							now += n;
							ReflectionHelpers.callInstanceMethod(d.manager, "progressCallback",
									ClassParameter.from(double.class, (double) d.total),
									ClassParameter.from(double.class, (double) now));
						}
						done = !d.stopped;
					}
				} catch (Exception e) {
					done = false;
				}
				ReflectionHelpers.callInstanceMethod(d.manager, "downloadedCallBack",
						ClassParameter.from(boolean.class, done));
			}
		}).start();
	}

	@Implementation
	protected static boolean jni_StopDownload(long handle) {
		download(handle).stopped = true;
		return true;
	}

	/** Deletes the cached file name in folder path. */
	@Implementation
	protected static boolean jni_ClearCacheFile1(long handle, String path, String fileName) {
		return new File(path, fileName).delete();
	}

	/** Deletes the files in the cache folder. */
	@Implementation
	protected static boolean jni_ClearCacheFile2(long handle, String folder) {
		File[] files = new File(folder).listFiles();
		boolean cleared = files != null;
		for (int i = 0; cleared && i < files.length; i++) {
			cleared = files[i].delete();
		}
		return cleared;
	}
}
