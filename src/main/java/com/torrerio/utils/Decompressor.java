package com.torrerio.utils;

/**
 * Unpacks a zip file into a folder, through com.torrerio.data.ZipUtils.
 */
public class Decompressor {
	/**
	 * Does the same work as ZipUtils.upZipFile, but takes the zip as a path string.
	 */
	public static void UnZipFolder(String zipFile, String outPath) {
		com.torrerio.data.ZipUtils.unZipFolder(zipFile, outPath);
	}
}
