/*
 * Tests ZipUtils.unZipFolder, which extracts an archive into a destination folder. Entries should
 * land under their relative paths, with folders created as needed. An entry whose name climbs out
 * with ".." must not be written beside the folder. A failure to read the archive or to write an
 * entry must reach the caller as an IOException.
 */
package com.torrerio.data;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void unpacksIntoFolderAndSkipsEntriesOutsideIt() throws Exception {
		File zip = tmp.newFile("data.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// Each pair is an entry name and its content, and a null content writes a directory entry
		// with no bytes. "Indoor/B1/lots.txt" has no directory entries before it, so extraction
		// has to create Indoor and B1 itself.
		String[][] entries = { { "MobileData/", null }, { "MobileData/park.txt", "floor 1" }, { "Indoor/B1/lots.txt", "G-001" },
				{ "../evil.txt", "x" } };
		for (String[] e : entries) {
			out.putNextEntry(new ZipEntry(e[0]));
			if (e[1] != null) {
				out.write(e[1].getBytes("UTF-8"));
			}
			out.closeEntry();
		}
		out.close();
		File dest = tmp.newFolder("out");

		ZipUtils.unZipFolder(zip.getPath(), dest.getPath());

		assertEquals("floor 1", new String(Files.readAllBytes(new File(dest, "MobileData/park.txt").toPath()), "UTF-8"));
		assertEquals("G-001", new String(Files.readAllBytes(new File(dest, "Indoor/B1/lots.txt").toPath()), "UTF-8"));
		// dest is tmp/out, so "../evil.txt" would resolve to tmp/evil.txt, and its absence there
		// shows the entry was not written.
		assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
	}

	@Test
	public void failedExtractionReachesTheCaller() throws Exception {
		File zip = tmp.newFile("one.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("park.txt"));
		out.write("floor 1".getBytes("UTF-8"));
		out.close();
		// the output folder is a plain file, so the entry can't be written
		File notAFolder = tmp.newFile("out");

		assertThrows(java.io.IOException.class, () -> ZipUtils.unZipFolder(zip.getPath(), notAFolder.getPath()));
		// A missing archive must fail the same way as an unwritable destination.
		assertThrows(java.io.IOException.class,
				() -> ZipUtils.unZipFolder(new File(tmp.getRoot(), "missing.zip").getPath(), tmp.getRoot().getPath()));
	}
}
