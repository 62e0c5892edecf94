package com.torrerio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for copying the bundled data onto storage.
 */
public class FileManager {
	private static final FileManager sInstance = new FileManager();

	public static FileManager getInstance() {
		return sInstance;
	}

	/**
	 * As with File.mkdirs, this returns false both when the folder already exists and when it
	 * can't be made.
	 */
	public boolean mkdirs(String path) {
		return new File(path).mkdirs();
	}

	public boolean isFileExist(String path) {
		return new File(path).exists();
	}

	/**
	 * Writes the stream to the file at path, replacing it, and closes the stream. Returns false
	 * when reading or writing fails.
	 */
	public boolean copy(InputStream is, String path) {
		// try-with-resources closes both streams on success and on failure. A copy that fails
		// partway leaves the partly written file at path.
		try (InputStream in = is; OutputStream out = new FileOutputStream(path)) {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
