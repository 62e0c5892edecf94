/*
 * Writes a workspace file and a datasource file as JSON into external storage, opens them through
 * Workspace, and checks dataset listing, attribute and spatial queries, geometry bounds, the link
 * table that AdjoinMachine builds from connector records, and tile paths read from a cache file.
 * Every test except the tile test starts with open(), which writes both files again.
 */
package com.torrerio.data;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torrerio.navi.AdjoinMachine;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {

	/**
	 * Writes both files into SuperMap/ParkingData, where the workspace's datasource entry finds
	 * ParkingData.udb beside ParkingMap.smwu.
	 */
	private static Workspace open(String workspace, String datasource) throws Exception {
		File dir = new File(android.os.Environment.getExternalStorageDirectory(), "SuperMap/ParkingData");
		dir.mkdirs();
		Files.write(new File(dir, "ParkingMap.smwu").toPath(), workspace.replace('`', '"').getBytes("UTF-8"));
		Files.write(new File(dir, "ParkingData.udb").toPath(), datasource.replace('`', '"').getBytes("UTF-8"));
		Workspace ws = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setType(WorkspaceType.SMWU);
		// The server is a relative path, while the files were written under
		// getExternalStorageDirectory(); the assertion requires that the open resolves it to those
		// files.
		info.setServer("sdcard/SuperMap/ParkingData/ParkingMap.smwu");
		assertTrue(ws.open(info));
		return ws;
	}

	/**
	 * One datasource with alias ParkingData, and one map, THTMap, that lists two layers by
	 * name@alias.
	 */
	private static final String WORKSPACE = "{`datasources`: [{`alias`: `ParkingData`, `file`: `ParkingData.udb`}],"
			+ " `maps`: [{`name`: `THTMap`, `layers`: [`Road@ParkingData`, `POI@ParkingData`]}]}";

	@Test
	public void opensWorkspaceFileAndQueriesDatasetByNameAndBounds() throws Exception {
		Workspace ws = open(WORKSPACE, "{`datasets`: ["
				+ "{`name`: `POI`, `type`: `POINT`, `fields`: [{`name`: `Name`}, {`name`: `Kind`, `type`: `INT32`}], `records`: ["
				+ "{`Name`: `North Gate`, `Kind`: 1, `geometry`: [106.60, 26.50]},"
				+ "{`Name`: `Cafe`, `Kind`: 4, `geometry`: [106.61, 26.51]},"
				+ "{`Name`: `South Gate`, `Kind`: 1, `geometry`: [106.70, 26.40]}]},"
				+ "{`name`: `Road`, `type`: `LINE`, `records`: [{`geometry`: [[[0, 0], [4, 0]], [[4, 0], [4, 2]]]}]}]}");

		assertEquals("THTMap", ws.getMaps().get(0));
		Datasets datasets = ws.getDatasources().get("ParkingData").getDatasets();
		assertEquals(2, datasets.getCount());
		assertEquals("POI", datasets.get(0).getName());
		assertEquals(DatasetType.LINE, datasets.get("Road").getType());

		DatasetVector poi = (DatasetVector) datasets.get("POI");
		// '%Gate%' matches North Gate and South Gate but not Cafe; the first match is current when
		// the recordset is returned.
		Recordset byName = poi.query("Name like '%Gate%'", CursorType.STATIC);
		assertEquals(2, byName.getRecordCount());
		assertEquals("North Gate", byName.getString("Name"));
		byName.moveNext();
		// IDs follow record order from 1, so South Gate, the third record, has ID 3.
		assertEquals(3, byName.getID());
		byName.moveNext();
		assertTrue(byName.isEOF());

		QueryParameter parameter = new QueryParameter();
		// The top edge is passed before the bottom edge; the rectangle still covers x
		// 106.55-106.65 and y 26.45-26.55, which holds North Gate and Cafe.
		parameter.setSpatialQueryObject(new Rectangle2D(106.55, 26.55, 106.65, 26.45));
		parameter.setSpatialQueryMode(SpatialQueryMode.CONTAIN);
		// The filter writes the field in lower case and compares it with a quoted number; it must
		// still match Kind 1, leaving North Gate alone.
		parameter.setAttributeFilter("kind = '1'");
		Recordset inBounds = poi.query(parameter);
		assertEquals(1, inBounds.getRecordCount());
		assertEquals(1, inBounds.getFieldValue("Kind"));
		GeoPoint point = (GeoPoint) inBounds.getGeometry();
		assertEquals(106.60, point.getX(), 1e-9);
		assertEquals(26.50, point.getY(), 1e-9);

		GeoLine road = (GeoLine) ((DatasetVector) datasets.get("Road")).getRecordset(false, CursorType.STATIC).getGeometry();
		assertEquals(2, road.getPartCount());
		// The two parts (0,0)-(4,0) and (4,0)-(4,2) give bounds of x 0 to 4 and y 0 to 2.
		assertEquals(new Rectangle2D(0, 2, 4, 0), road.getBounds());
		assertEquals(2.0, road.getInnerPoint().getX(), 1e-9);
	}

	@Test
	public void unreadableFilterFailsQuery() throws Exception {
		Workspace ws = open(WORKSPACE, "{`datasets`: [{`name`: `FloorRelationTable`, `type`: `TABULAR`,"
				+ " `fields`: [{`name`: `FloorIndex`, `type`: `INT32`}], `records`: [{`FloorIndex`: 1}]}]}");
		DatasetVector table = (DatasetVector) ws.getDatasources().get("ParkingData").getDatasets().get(0);

		// An incomplete filter returns null rather than throwing, while the complete filter finds
		// the single record.
		assertNull(table.query("FloorIndex=", CursorType.STATIC));
		assertEquals(1, table.query("FloorIndex=1", CursorType.STATIC).getRecordCount());
	}

	@Test
	public void adjoinMachineLinksConnectorsAcrossFloors() throws Exception {
		Workspace ws = open(WORKSPACE, "{`datasets`: [{`name`: `T1CON_INFO`, `type`: `TABULAR`,"
				+ " `fields`: [{`name`: `FT_ID`}, {`name`: `FL_ID`}, {`name`: `TO_CON`}], `records`: ["
				+ "{`FT_ID`: `L1`, `FL_ID`: `F1`, `TO_CON`: `CONL2`}, {`FT_ID`: `L2`, `FL_ID`: `F2`, `TO_CON`: `CONL9`}]}]}");
		Datasource datasource = ws.getDatasources().get("ParkingData");

		// The link dataset is built in the datasource itself, as LadderLinkTable, from the
		// T1CON_INFO records.
		DatasetVector links = (DatasetVector) new AdjoinMachine().getLinkDataset(datasource);

		assertSame(links, datasource.getDatasets().get("LadderLinkTable"));
		// L1's TO_CON value CONL2 names L2, so L2's row points back to L1 on floor F1 and names
		// the table it came from; CONL9 matches no FT_ID, so the table holds only 2 rows.
		Recordset rows = links.query("FT_ID = 'L2'", CursorType.STATIC);
		assertEquals(1, rows.getRecordCount());
		assertEquals("L1", rows.getString("TO_CON"));
		assertEquals("F1", rows.getString("TO_FLID"));
		assertEquals("T1CON_INFO", rows.getString("FL_DATASET"));
		assertEquals(2, links.getRecordset(false, CursorType.STATIC).getRecordCount());
	}

	/** A tile cache file in the stand-in's plain form: the tiles' path pattern beside it. */
	@Test
	public void tileCacheFileGivesTilePaths() throws Exception {
		File cache = new File(android.os.Environment.getExternalStorageDirectory(), "SuperMap/Cache/Parking.sci");
		cache.getParentFile().mkdirs();
		Files.write(cache.toPath(), "{`tiles`: `Tiles/{z}/{x}/{y}.png`}".replace('`', '"').getBytes("UTF-8"));
		GLCacheFile tiles = new GLCacheFile();
		tiles.fromCacheFile(cache.getPath());
		// {z}, {x} and {y} take 3, 5 and 2 from getTilePath(5, 2, 3), and the path is resolved
		// against the cache file's folder.
		assertEquals(new File(cache.getParentFile(), "Tiles/3/5/2.png").getPath(), tiles.getTilePath(5, 2, 3));
	}

	/** L0 leads to L1, and L1 and L2 lead to each other: the chain ends where it comes round again. */
	@Test
	public void adjoinMachineEndsAChainThatRunsIntoACycle() throws Exception {
		Workspace ws = open(WORKSPACE, "{`datasets`: [{`name`: `T1CON_INFO`, `type`: `TABULAR`,"
				+ " `fields`: [{`name`: `FT_ID`}, {`name`: `FL_ID`}, {`name`: `TO_CON`}], `records`: ["
				+ "{`FT_ID`: `L0`, `FL_ID`: `F1`, `TO_CON`: `CONL1`}, {`FT_ID`: `L1`, `FL_ID`: `F2`, `TO_CON`: `CONL2`},"
				+ " {`FT_ID`: `L2`, `FL_ID`: `F3`, `TO_CON`: `CONL1`}]}]}");

		DatasetVector links = (DatasetVector) new AdjoinMachine().getLinkDataset(ws.getDatasources().get("ParkingData"));

		// Reaching this assertion shows that the cycle L1 to L2 to L1 ends the build; three
		// connectors linked this way give 6 rows.
		assertEquals(6, links.getRecordset(false, CursorType.STATIC).getRecordCount());
	}
}
