package com.torrerio.analyst.networkanalyst;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torrerio.data.DatasetVector;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;
import com.torrerio.data.WorkspaceType;

@RunWith(RobolectricTestRunner.class)
public class NetworkAnalystTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Nodes 1 (0,0), 2 (4,0), 3 (8,0), 4 (4,3); edges 1: 1-2 (4), 2: 2-3 (4), 3: 1-4 (5), 4: 4-3 (5),
	 * 5: 2-4 (3), digitized from the first node to the second.
	 */
	private DatasetVector network() throws Exception {
		String edges = "", nodes = "";
		int[][] ends = { { 1, 2, 4 }, { 2, 3, 4 }, { 1, 4, 5 }, { 4, 3, 5 }, { 2, 4, 3 } };
		double[][] at = { { 0, 0 }, { 4, 0 }, { 8, 0 }, { 4, 3 } };
		for (int i = 0; i < ends.length; i++) {
			double[] a = at[ends[i][0] - 1], b = at[ends[i][1] - 1];
			edges += (i > 0 ? "," : "") + "{`SmEdgeID`: " + (i + 1) + ", `SmFNode`: " + ends[i][0] + ", `SmTNode`: " + ends[i][1]
					+ ", `SmLength`: " + ends[i][2] + ", `geometry`: [[[" + a[0] + "," + a[1] + "], [" + b[0] + "," + b[1] + "]]]}";
		}
		for (int i = 0; i < at.length; i++) {
			nodes += (i > 0 ? "," : "") + "{`SmNodeID`: " + (i + 1) + ", `geometry`: [" + at[i][0] + "," + at[i][1] + "]}";
		}
		File file = tmp.newFile("Parking.smwu");
		Files.write(file.toPath(), ("{`datasources`: [{`alias`: `ParkingData`, `datasets`: [{`name`: `Road_Network`,"
				+ " `type`: `NETWORK`, `fields`: [{`name`: `SmEdgeID`, `type`: `INT32`}, {`name`: `SmFNode`, `type`: `INT32`},"
				+ " {`name`: `SmTNode`, `type`: `INT32`}, {`name`: `SmLength`, `type`: `DOUBLE`}], `records`: [" + edges + "],"
				+ " `child`: {`name`: `Road_Network_Node`, `type`: `POINT`, `fields`: [{`name`: `SmNodeID`, `type`: `INT32`}],"
				+ " `records`: [" + nodes + "]}}]}]}").replace('`', '"').getBytes("UTF-8"));
		Workspace ws = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setType(WorkspaceType.SMWU);
		info.setServer(file.getPath());
		assertTrue(ws.open(info));
		return (DatasetVector) ws.getDatasources().get("ParkingData").getDatasets().get("Road_Network");
	}

	private static WeightFieldInfos length() {
		WeightFieldInfos infos = new WeightFieldInfos();
		WeightFieldInfo info = new WeightFieldInfo();
		info.setFTWeightField("smLength");
		info.setTFWeightField("smLength");
		info.setName("smLength");
		infos.add(info);
		return infos;
	}

	private static int[] sorted(int[] ids) {
		Arrays.sort(ids);
		return ids;
	}

	/** Set up as the map screen does, then a path between two points near nodes 1 and 3. */
	@Test
	public void pathBetweenTwoPointsRunsAlongTheShortestEdges() throws Exception {
		TransportationAnalystSetting setting = new TransportationAnalystSetting();
		setting.setNetworkDataset(network());
		setting.setEdgeIDField("SmEdgeID");
		setting.setNodeIDField("SmNodeID");
		setting.setTolerance(500);
		setting.setWeightFieldInfos(length());
		setting.setFNodeIDField("SmFNode");
		setting.setTNodeIDField("SmTNode");
		TransportationAnalyst analyst = new TransportationAnalyst();
		analyst.setAnalystSetting(setting);
		assertTrue(analyst.load());

		TransportationAnalystParameter parameter = new TransportationAnalystParameter();
		Point2Ds points = new Point2Ds();
		points.add(new Point2D(0.2, 0.1));
		points.add(new Point2D(7.9, -0.1));
		parameter.setPoints(points);
		parameter.setRoutesReturn(true);
		parameter.setNodesReturn(true);
		parameter.setEdgesReturn(true);
		parameter.setStopIndexesReturn(true);
		TransportationAnalystResult result = analyst.findPath(parameter, false);

		assertArrayEquals(new int[] { 1, 2 }, result.getEdges()[0]);
		assertArrayEquals(new int[] { 1, 2, 3 }, result.getNodes()[0]);
		assertArrayEquals(new int[] { 0, 1 }, result.getStopIndexes()[0]);
		assertEquals(8, result.getWeights()[0], 1e-9);
		assertEquals(new Rectangle2D(0, 0, 8, 0), result.getRoutes()[0].getBounds());
	}

	@Test
	public void traceFollowsTheFlowDownFromANodeAndUpFromAnEdge() throws Exception {
		FacilityAnalystSetting setting = new FacilityAnalystSetting();
		setting.setNetworkDataset(network());
		setting.setWeightFieldInfos(length());
		FacilityAnalyst analyst = new FacilityAnalyst();
		analyst.setAnalystSetting(setting);
		assertTrue(analyst.load());

		FacilityAnalystResult down = analyst.traceDownFromNode(2, "", true);
		assertArrayEquals(new int[] { 2, 4, 5 }, sorted(down.getEdges()));
		assertEquals(12, down.getCost(), 1e-9);
		assertArrayEquals(new int[] { 1, 3, 4, 5 }, sorted(analyst.traceUpFromEdge(4, null, true).getEdges()));
	}

	@Test
	public void analysesRefuseBadCallsAsTheyCheck() throws Exception {
		TransportationAnalyst analyst = new TransportationAnalyst();
		TransportationAnalystParameter parameter = new TransportationAnalystParameter();
		parameter.setNodes(new int[] { 1, 3 });
		try {
			analyst.findPath(parameter, false);
			fail("no model loaded");
		} catch (IllegalStateException expected) {
		}
		TransportationAnalystSetting setting = new TransportationAnalystSetting();
		setting.setNetworkDataset(network());
		setting.setWeightFieldInfos(length());
		analyst.setAnalystSetting(setting);
		assertTrue(analyst.load());
		parameter.setWeightName("Time");
		try {
			analyst.findPath(parameter, false);
			fail("unknown weight");
		} catch (IllegalArgumentException expected) {
		}
		assertEquals("Time", parameter.getWeightName());

		FacilityAnalyst facility = new FacilityAnalyst();
		try {
			facility.load();
			fail("no network dataset");
		} catch (IllegalStateException expected) {
		}
	}
}
