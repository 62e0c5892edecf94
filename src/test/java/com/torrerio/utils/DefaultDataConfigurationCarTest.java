/*
 * Runs the first-launch data setup and checks that the map data it unpacks opens. Screen.storage
 * and MyAssetManager.init come before DefaultDataConfiguration.autoConfig. The test then opens the
 * outdoor and indoor SMWU workspaces and the 3D SXWU workspace under sdcard/SuperMap. It checks
 * their first map or scene names and the POI records with Kind '1'.
 */
package com.torrerio.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.torrerio.DefaultDataConfiguration;
import com.torrerio.MyAssetManager;
import com.torrerio.Screen;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;
import com.torrerio.data.WorkspaceType;

@RunWith(RobolectricTestRunner.class)
public class DefaultDataConfigurationCarTest {

	/**
	 * A failed open reports the server path as the assertion message.
	 */
	private static Workspace open(String server, WorkspaceType type) {
		Workspace ws = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setType(type);
		info.setServer(server);
		assertTrue(server, ws.open(info));
		return ws;
	}

	@Test
	public void firstStartUnpacksShippedMapDataThatOpens() {
		Screen.storage();
		// as LookupMySelfActivity.initMap_OpenWorkspace does
		MyAssetManager.init(RuntimeEnvironment.getApplication());
		new DefaultDataConfiguration().autoConfig();

		// The relative sdcard path must match where autoConfig put the files.
		Workspace ws = open("sdcard/SuperMap/ParkingData/ParkingMap.smwu", WorkspaceType.SMWU);
		assertEquals("THTMap", ws.getMaps().get(0));
		DatasetVector poi = (DatasetVector) ws.getDatasources().get("ParkingData").getDatasets().get("POI");
		Recordset entrances = poi.query("Kind = '1'", CursorType.STATIC);
		assertEquals(6, entrances.getRecordCount());
		// The name is read from the first of the six records, where a new recordset starts.
		assertEquals("西门入口", entrances.getString("Name"));

		assertEquals("地下停车场", open("sdcard/SuperMap/ParkingDataIndoor/map.smwu", WorkspaceType.SMWU).getMaps().get(0));
		// The 3D workspace is opened as SXWU and holds scenes, not maps.
		assertEquals("四号楼停车楼", open("sdcard/SuperMap/ParkingDataIndoor3D/parking.sxwu", WorkspaceType.SXWU).getScenes().get(0));
	}
}
