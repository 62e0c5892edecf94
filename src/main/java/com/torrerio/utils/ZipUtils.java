package com.torrerio.utils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

/**
 * Unpacks a zip file into a folder, through com.torrerio.data.ZipUtils.
 */
public class ZipUtils {
	/**
	 * Does the same work as Decompressor.UnZipFolder, but takes the zip as a File.
	 */
	public static void upZipFile(File zipFile, String folderPath) throws ZipException, IOException {
		com.torrerio.data.ZipUtils.unZipFolder(zipFile.getPath(), folderPath);
	}
}
