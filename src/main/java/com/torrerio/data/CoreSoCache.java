/*
 * Keeps an identifier string in a file named core.so under the app's private files directory, with
 * a mirror copy at a fixed path under external storage, so the value survives while either copy
 * does. readCoreSo makes the two copies agree, writes a random UUID when neither exists, then
 * reads the private copy and caches it in a static field. copyFile and readFileAsString do the
 * file work, and once a read succeeds later calls return the cached string without touching disk.
 */
package com.torrerio.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

class CoreSoCache {
	
	/**
	 * Stays null until a read succeeds, and the early return only fires on non-null, so a failed
	 * read is tried again on the next call.
	 */
	private static String cachedCoreContent = null;
	private static final String externalStorageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	private static String configDir = "";
	/**
	 * Fixed when the class loads and independent of the calling app's package, so every app
	 * resolving this path shares one copy.
	 */
	private static String runtimeConfigDir = externalStorageDir
			+ "/Android/data/"
			+ "com.config.supermap.runtime"
			+ "/config/";

	/**
	 * Keeps the internal and external copies of core.so in sync, creating a
	 * new one holding a random UUID when neither exists, and returns its content.
	 */
	public synchronized static String readCoreSo(Context context) {

		if (cachedCoreContent != null)
			return cachedCoreContent;

		// Recomputed on each uncached call from whatever context is passed in.
		configDir = context.getFilesDir().getAbsolutePath() + "/config/";

		File configFile = new File(configDir, "core.so");
		boolean bConfigDirExist = configFile.exists();

		File runtimeConfigFile = new File(runtimeConfigDir, "core.so");
		boolean bRuntimeConfigDirExist = runtimeConfigFile.exists();

		// When both copies exist the private one is used and the external copy is left as it is,
		// even if the two differ.
		if (bRuntimeConfigDirExist && bConfigDirExist) {
			try {
				cachedCoreContent = readFileAsString(configFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The copy result is ignored; if it fails, the read below throws, the exception is logged
		// and null is returned.
		if (bRuntimeConfigDirExist && !bConfigDirExist) {
			copyFile(runtimeConfigFile, configFile);
		}
		if (!bRuntimeConfigDirExist && bConfigDirExist) {
			copyFile(configFile, runtimeConfigFile);
		}
		// Neither copy exists: a new UUID is written privately and then mirrored to the shared
		// path.
		if (!bRuntimeConfigDirExist && !bConfigDirExist) {
			try {
				writeUuidFile(configFile);
				copyFile(configFile, runtimeConfigFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Every branch ends here, so the value returned always comes from the private copy, or is
		// null if reading it failed.
		try {
			cachedCoreContent = readFileAsString(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return cachedCoreContent;
	}

	/**
	 * Copy files. The complete path name must be provided to the two files.
	 * 
	 * @param srcFile
	 *            Source file
	 * @param desFile
	 *            Target file
	 * @return Success or not
	 */
	public static boolean copyFile(File srcFile, File desFile) {

		boolean result = false;
		int byteCount = 0;

		// Missing parent folders are created and an existing target is deleted before writing.
		if (!desFile.getParentFile().exists())
			desFile.getParentFile().mkdirs();
		if (desFile.exists())
			desFile.delete();

		try {

			InputStream is = new FileInputStream(srcFile);
			OutputStream os = new FileOutputStream(desFile);

			byte[] bytes = new byte[1024];
			// Read bytes from source file to destination file
			while ((byteCount = is.read(bytes)) > 0) {
				os.write(bytes, 0, byteCount);
			}
			os.flush();
			os.close();
			is.close();
			result = true;

		} catch (Exception ex) {
			result = false;
		}

		return result;
	}

	public static String readFileAsString(File file) throws IOException {

		RandomAccessFile accFile = new RandomAccessFile(file, "r");
		// The whole file is read into one array sized from its length cast to int.
		byte[] bytes = new byte[(int) accFile.length()];

		accFile.readFully(bytes);
		accFile.close();

		// Decoded with the platform default charset.
		return new String(bytes);
	}

	private static void writeUuidFile(File file) throws IOException {
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		UUID uuid = UUID.randomUUID();
		// Overwrites the file with the 36-character text form of the UUID.
		out.write(uuid.toString().getBytes());
		out.close();
	}
}
