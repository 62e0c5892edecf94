package com.torrerio.utils;

/**
 * Unpacks a zip file into a folder, through com.torrerio.data.ZipUtils.
 */
public class Decompressor {
	public static void UnZipFolder(String zipFile, String outPath) {
		try {
			com.torrerio.data.ZipUtils.unZipFolder(zipFile, outPath);
		} catch (java.io.IOException e) {
			// The first start unpacks the indoor data through here and goes on without it.
			e.printStackTrace();
		}
	}
}
