package com.torrerio.analyst.spatialanalyst;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasets;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;
import com.torrerio.data.WorkspaceType;

@RunWith(RobolectricTestRunner.class)
public class OverlayAnalystTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private Datasets datasets;

	private static String box(String name, int x) {
		return "{`Name`: `" + name + "`, `geometry`: [[[" + x + ",0], [" + (x + 2) + ",0], [" + (x + 2) + ",2], [" + x + ",2]]]}";
	}

	/** Source A (0-2) and B (10-12); operation C (1-3, over A) and D (20-22); empty results R0-R6. */
	@Before
	public void open() throws Exception {
		String sets = "{`name`: `Source`, `type`: `REGION`, `fields`: [{`name`: `Name`}], `records`: [" + box("A", 0) + ","
				+ box("B", 10) + "]}, {`name`: `Operation`, `type`: `REGION`, `fields`: [{`name`: `Name`}], `records`: ["
				+ box("C", 1) + "," + box("D", 20) + "]}";
		for (int i = 0; i < 7; i++) {
			sets += ", {`name`: `R" + i + "`, `type`: `REGION`}";
		}
		File file = tmp.newFile("Overlay.smwu");
		Files.write(file.toPath(), ("{`datasources`: [{`alias`: `D`, `datasets`: [" + sets + "]}]}").replace('`', '"').getBytes("UTF-8"));
		Workspace ws = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setType(WorkspaceType.SMWU);
		info.setServer(file.getPath());
		assertTrue(ws.open(info));
		datasets = ws.getDatasources().get("D").getDatasets();
	}

	private DatasetVector get(String name) {
		return (DatasetVector) datasets.get(name);
	}

	/** The Name of each result record, in order. */
	private String names(int result) {
		Recordset rs = get("R" + result).getRecordset(false, CursorType.STATIC);
		String names = "";
		for (; !rs.isEOF(); rs.moveNext()) {
			names += rs.getString("Name");
		}
		return names;
	}

	@Test
	public void eachOverlayWritesItsResultDataset() {
		DatasetVector source = get("Source"), operation = get("Operation");
		OverlayAnalystParameter parameter = new OverlayAnalystParameter();
		parameter.setSourceRetainedFields(new String[] { "Name" });
		assertTrue(OverlayAnalyst.clip(source, operation, get("R0"), parameter));
		assertTrue(OverlayAnalyst.erase(source, operation, get("R1"), parameter));
		assertTrue(OverlayAnalyst.identity(source, operation, get("R2"), parameter));
		assertTrue(OverlayAnalyst.intersect(source, operation, get("R3"), parameter));
		parameter.setOperationRetainedFields(new String[] { "Name" });
		assertTrue(OverlayAnalyst.union(source, operation, get("R4"), parameter));
		assertTrue(OverlayAnalyst.update(source, operation, get("R5"), parameter));
		assertTrue(OverlayAnalyst.xOR(source, operation, get("R6"), parameter));

		assertEquals("A", names(0));
		assertEquals("B", names(1));
		assertEquals("AB", names(2));
		assertEquals("A", names(3));
		assertEquals("ABD", names(4));
		assertEquals("BCD", names(5));
		assertEquals("BD", names(6));
	}

	@Test
	public void clipRefusesWhatTheChecksForbid() {
		DatasetVector source = get("Source");
		try {
			OverlayAnalyst.clip(source, source, get("R0"), null);
			fail("the same dataset clips itself");
		} catch (IllegalArgumentException expected) {
		}
		try {
			OverlayAnalyst.clip(source, get("Operation"), null, null);
			fail("no result dataset");
		} catch (NullPointerException expected) {
		}
		assertEquals("", names(0));
	}
}
