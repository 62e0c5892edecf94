package com.torrerio.data;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts zip archives into a folder, skipping any entry whose resolved path would land outside
 * the output folder.
 */
public class ZipUtils {
	public static void unZipFolder(String zipFileString, String outPathString) throws IOException
	{
		Log.v("XZip", "UnZipFolder(String, String)");
		try
		{
			ZipInputStream inZip = new ZipInputStream(new FileInputStream(
					zipFileString));

			ZipEntry zipEntry;
			String szName = "";

			// Each entry is handled in archive order; a file entry whose parent directory entry
			// has not yet appeared has its parent folders created first.
			while ((zipEntry = inZip.getNextEntry()) != null)
			{
				szName = zipEntry.getName();

				if (zipEntry.isDirectory())
				{
					File folder = new File(outPathString + File.separator + szName);
					// Entries such as "../x" resolve outside the output folder and are skipped
					// instead of created.
					if (!isInsideFolder(outPathString, folder))
					{
						continue;
					}
					folder.mkdirs();
				} else
				{

					File file = new File(outPathString + File.separator + szName);
					if (!isInsideFolder(outPathString, file))
					{
						continue;
					}

					// An existing file at the target path is replaced, so the last entry with a
					// duplicate name wins.
					if (file.exists())
					{
						file.delete();
					}
					file.getParentFile().mkdirs();
					file.createNewFile();

					// get the output stream of the file
					FileOutputStream out = new FileOutputStream(file);
					int len;
					byte[] buffer = new byte[1024];
					// read (len) bytes into buffer
					while ((len = inZip.read(buffer)) != -1)
					{
						// write (len) byte from buffer at the position 0
						out.write(buffer, 0, len);
						out.flush();
					}
					out.close();
				}
			}
			inZip.close();
		} catch (FileNotFoundException e)
		{
			throw e;
		} catch (IOException e)
		{
			throw e;
		}
	}

	// Rejects entries whose names would place them outside the output folder
	private static boolean isInsideFolder(String folderPath, File file) throws IOException
	{
		// The trailing separator keeps a sibling such as "/out2" from matching the prefix "/out".
		String folder = new File(folderPath).getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(folder);
	}
}
