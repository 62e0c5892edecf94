/*
 * Writes a small SMWU workspace as JSON into a temporary folder, then runs each OverlayAnalyst
 * operation from the Source dataset onto the Operation dataset into an empty result dataset.
 * Results are checked as name-and-area strings built by pieces(), or as cut road lines. The
 * datasets field and the parameter, which keeps the Name field from both inputs, are shared by
 * every test and set up again before each one.
 */
package com.torrerio.analyst.spatialanalyst;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasets;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;
import com.torrerio.data.WorkspaceType;

@RunWith(RobolectricTestRunner.class)
public class OverlayAnalystTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private Datasets datasets;
	private final OverlayAnalystParameter parameter = new OverlayAnalystParameter();

	/**
	 * Builds one single-part region record with backticks in place of quotes; open() replaces them
	 * before writing.
	 */
	private static String region(String name, String points) {
		return "{`Name`: `" + name + "`, `geometry`: [[" + points + "]]}";
	}

	/**
	 * Source A (0,0)-(4,4) and L (an L-shape of area 11 at 10-16); operation C (2,2)-(6,6) over
	 * A's corner and T (a triangle of area 2 inside L's bounds, off L); empty results R0-R6; line
	 * source Roads with the road (0,0)-(5,5) and empty line results RL0, RL1.
	 */
	@Before
	public void open() throws Exception {
		String sets = "{`name`: `Source`, `type`: `REGION`, `fields`: [{`name`: `Name`}], `records`: ["
				+ region("A", "[0,0], [4,0], [4,4], [0,4]") + "," + region("L", "[10,0], [16,0], [16,1], [11,1], [11,6], [10,6]")
				+ "]}, {`name`: `Operation`, `type`: `REGION`, `fields`: [{`name`: `Name`}], `records`: ["
				+ region("C", "[2,2], [6,2], [6,6], [2,6]") + "," + region("T", "[13,3], [15,3], [15,5]") + "]}";
		// The result datasets R0 to R6 are region datasets with no records, so every result starts
		// empty.
		for (int i = 0; i < 7; i++) {
			sets += ", {`name`: `R" + i + "`, `type`: `REGION`}";
		}
		sets += ", {`name`: `Roads`, `type`: `LINE`, `fields`: [{`name`: `Name`}], `records`: [{`Name`: `Road`, "
				+ "`geometry`: [[[0,0], [5,5]]]}]}, {`name`: `RL0`, `type`: `LINE`}, {`name`: `RL1`, `type`: `LINE`}";
		File file = tmp.newFile("Overlay.smwu");
		// Backticks are turned into double quotes here, so the JSON above can be written without
		// escaping.
		Files.write(file.toPath(), ("{`datasources`: [{`alias`: `D`, `datasets`: [" + sets + "]}]}").replace('`', '"').getBytes("UTF-8"));
		Workspace ws = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setType(WorkspaceType.SMWU);
		info.setServer(file.getPath());
		assertTrue(ws.open(info));
		datasets = ws.getDatasources().get("D").getDatasets();
		// Retaining Name on both sides is what lets pieces() read "A", "L", "C" or "T" from each
		// result record.
		parameter.setSourceRetainedFields(new String[] { "Name" });
		parameter.setOperationRetainedFields(new String[] { "Name" });
	}

	private DatasetVector get(String name) {
		return (DatasetVector) datasets.get(name);
	}

	/** Each result record as its Name and its area, in order. */
	private String pieces(int result) {
		// Reads result dataset R<result>; each record's name and area are appended in record
		// order.
		Recordset rs = get("R" + result).getRecordset(false, CursorType.STATIC);
		String pieces = "";
		for (; !rs.isEOF(); rs.moveNext()) {
			GeoRegion region = (GeoRegion) rs.getGeometry();
			double area = 0;
			for (int i = 0; i < region.getPartCount(); i++) {
				Point2D[] p = region.getPart(i).toArray();
				// Shoelace formula: k trails j and starts at the last point, so the closing edge
				// is included. For A's overlap square (2,2)-(4,4), the cross products sum to 8 and
				// halve to 4.
				for (int j = 0, k = p.length - 1; j < p.length; k = j++) {
					area += (p[k].getX() * p[j].getY() - p[j].getX() * p[k].getY()) / 2;
				}
			}
			// The absolute value makes the result independent of ring direction, and rounding
			// gives whole areas such as "A4".
			pieces += " " + rs.getString("Name") + Math.round(Math.abs(area));
		}
		return pieces.trim();
	}

	@Test
	public void clipAndIntersectKeepOnlyTheOverlap() {
		assertTrue(OverlayAnalyst.clip(get("Source"), get("Operation"), get("R0"), parameter));
		assertTrue(OverlayAnalyst.intersect(get("Source"), get("Operation"), get("R1"), parameter));
		// A (0-4) and C (2-6) overlap in the square 2-4, area 4; T lies off L, so L yields
		// nothing.
		assertEquals("A4", pieces(0));
		assertEquals("A4", pieces(1));
	}

	@Test
	public void eraseKeepsWhatLiesOutside() {
		assertTrue(OverlayAnalyst.erase(get("Source"), get("Operation"), get("R0"), parameter));
		// A loses its 4-unit corner to C, leaving 16 - 4 = 12; L touches nothing and keeps its 11.
		assertEquals("A12 L11", pieces(0));
	}

	@Test
	public void identityUnionXorAndUpdateCutAtTheOtherLayer() {
		DatasetVector source = get("Source"), operation = get("Operation");
		assertTrue(OverlayAnalyst.identity(source, operation, get("R0"), parameter));
		assertTrue(OverlayAnalyst.union(source, operation, get("R1"), parameter));
		assertTrue(OverlayAnalyst.xOR(source, operation, get("R2"), parameter));
		assertTrue(OverlayAnalyst.update(source, operation, get("R3"), parameter));
		// Identity splits A into the overlap (4) and the rest (12); union adds C outside A (16 - 4
		// = 12) and T (2); xOR drops the shared 4; update lets C replace the overlap, so C keeps
		// all 16.
		assertEquals("A4 A12 L11", pieces(0));
		assertEquals("A4 A12 L11 C12 T2", pieces(1));
		assertEquals("A12 L11 C12 T2", pieces(2));
		assertEquals("A12 L11 C16 T2", pieces(3));
	}

	@Test
	public void linesAreCutAtTheRegionsEdges() {
		assertTrue(OverlayAnalyst.clip(get("Roads"), get("Operation"), get("RL0"), parameter));
		assertTrue(OverlayAnalyst.erase(get("Roads"), get("Operation"), get("RL1"), parameter));
		String[] lines = new String[2];
		for (int i = 0; i < 2; i++) {
			Recordset rs = get("RL" + i).getRecordset(false, CursorType.STATIC);
			Point2D[] p = ((GeoLine) rs.getGeometry()).getPart(0).toArray();
			// Each line is summarised as record count, Name, points and length rounded to three
			// decimals.
			lines[i] = rs.getRecordCount() + " " + rs.getString("Name") + " " + Arrays.toString(p)
					+ " " + Math.round(1000 * Math.hypot(p[1].getX() - p[0].getX(), p[1].getY() - p[0].getY())) / 1000.0;
		}
		// The road (0,0)-(5,5) enters C at (2,2), so clip keeps (2,2)-(5,5), of length 3√2 ≈
		// 4.243, and erase keeps (0,0)-(2,2), of length 2√2 ≈ 2.828.
		assertEquals("1 Road [{X=2.0,Y=2.0}, {X=5.0,Y=5.0}] 4.243", lines[0]);
		assertEquals("1 Road [{X=0.0,Y=0.0}, {X=2.0,Y=2.0}] 2.828", lines[1]);
	}

	@Test
	public void clipRefusesWhatTheChecksForbid() {
		DatasetVector source = get("Source");
		try {
			// Passing the same dataset as source and operation must throw
			// IllegalArgumentException, even with a null parameter.
			OverlayAnalyst.clip(source, source, get("R0"), null);
			fail("the same dataset clips itself");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// A null result dataset must throw NullPointerException.
			OverlayAnalyst.clip(source, get("Operation"), null, null);
			fail("no result dataset");
		} catch (NullPointerException expected) {
		}
		// R0 still holds no records, so neither refused call wrote anything.
		assertEquals("", pieces(0));
	}
}
