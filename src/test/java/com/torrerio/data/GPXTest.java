/*
 * Checks that a track of GPXBean points written by GPXExportClass.printGPX reads back through
 * GPXAnalyticClass.pullParseXml with the same coordinates, elevation and time. It also checks that
 * a cut-off document reaches the caller as an IOException. Every file goes into a TemporaryFolder,
 * so nothing outlives a run.
 */
package com.torrerio.data;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GPXTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Fills one track point through its setters, so each point of a test track fits on one line.
	 */
	private static GPXBean point(double lat, double lon, float ele, String time) {
		GPXBean b = new GPXBean();
		b.setLat(lat);
		b.setLon(lon);
		b.setEle(ele);
		b.setTime(time);
		return b;
	}

	@Test
	public void trackIsWrittenAndReadBack() throws Exception {
		List<GPXBean> track = new ArrayList<GPXBean>();
		track.add(point(39.9, 116.3, 50.5f, "2026-01-01T08:00:00Z"));
		track.add(point(39.91, 116.31, 51f, "2026-01-01T08:01:00Z"));
		String path = new File(tmp.getRoot(), "t.gpx").getPath();

		assertTrue(GPXExportClass.printGPX(path, track));
		assertFalse("an existing file is not overwritten", GPXExportClass.printGPX(path, track));

		List<GPXBean> read = new GPXAnalyticClass().pullParseXml(path);
		assertEquals(2, read.size());
		assertEquals(116.31, read.get(1).getLon(), 1e-9);
		assertEquals(51f, read.get(1).getEle(), 1e-6);
		assertEquals("2026-01-01T08:00:00Z", read.get(0).getTime());

		// This hand-written file lists lon before lat, so the reader passes only if it takes the
		// attributes by name and not by their position.
		File lonFirst = tmp.newFile("lonFirst.gpx");
		java.nio.file.Files.write(lonFirst.toPath(), "<gpx><trk><trkseg><trkpt lon=\"116.3\" lat=\"39.9\"/></trkseg></trk></gpx>".getBytes("UTF-8"));
		GPXBean p = new GPXAnalyticClass().pullParseXml(lonFirst.getPath()).get(0);
		assertEquals(39.9, p.getLat(), 1e-9);
		assertEquals(116.3, p.getLon(), 1e-9);
	}

	@Test
	public void truncatedTrackReachesTheCallerAsAnError() throws Exception {
		File cut = tmp.newFile("cut.gpx");
		java.nio.file.Files.write(cut.toPath(),
				"<gpx><trk><trkseg><trkpt lat=\"39.9\" lon=\"116.3\"/><trkpt lat=\"39.91\" lo".getBytes("UTF-8"));
		assertThrows(java.io.IOException.class, () -> new GPXAnalyticClass().pullParseXml(cut.getPath()));
	}
}
