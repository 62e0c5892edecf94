/*
 * Builds small road networks as JSON workspace files in a temporary folder, opens them through
 * Workspace and runs the transportation and facility analysts over them. The tests check paths,
 * traces, service areas, travelling-salesman orders, weight matrices, weight updates and network
 * checks against costs worked out by hand. The two network methods write the data, roads wraps the
 * six-node graph in a length-weighted setting, withTurns adds the turn table, load loads an
 * analyst and stops makes node-stop parameters. Most tests are therefore a few calls on these, and
 * each network lasts only as long as its test.
 */
package com.torrerio.analyst.networkanalyst;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoLineM;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;
import com.torrerio.data.WorkspaceType;

@RunWith(RobolectricTestRunner.class)
public class NetworkAnalystTest {
	/**
	 * The folder and every workspace or model file in it are removed after each test.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Nodes 1 (0,0), 2 (4,0), 3 (8,0), 4 (4,3); edges 1: 1-2 (4), 2: 2-3 (4), 3: 1-4 (5), 4: 4-3 (5),
	 * 5: 2-4 (3).
	 */
	private DatasetVector network() throws Exception {
		// Here each edge's length equals the straight distance between its end nodes; for example,
		// edge 3 from (0,0) to (4,3) is 5.
		return network(new double[][] { { 0, 0 }, { 4, 0 }, { 8, 0 }, { 4, 3 } },
				new int[][] { { 1, 2, 4 }, { 2, 3, 4 }, { 1, 4, 5 }, { 4, 3, 5 }, { 2, 4, 3 } });
	}

	/**
	 * A small network: nodes 1 (0,0), 2 (10,0), 3 (20,0), 4 (0,10), 5 (10,10), 6 (20,10); edges
	 * 1: 1-2 (10), 2: 2-3 (30), 3: 1-4 (5), 4: 4-5 (5), 5: 5-6 (5), 6: 6-3 (5), 7: 2-5 (2), then
	 * the edges given; as set up for a length analysis.
	 */
	private TransportationAnalystSetting roads(int[]... more) throws Exception {
		// Extra edges get the next ids, 8 onward, in the order given.
		int[][] ends = { { 1, 2, 10 }, { 2, 3, 30 }, { 1, 4, 5 }, { 4, 5, 5 }, { 5, 6, 5 }, { 6, 3, 5 }, { 2, 5, 2 } };
		List<int[]> all = new ArrayList<int[]>(Arrays.asList(ends));
		all.addAll(Arrays.asList(more));
		TransportationAnalystSetting setting = new TransportationAnalystSetting();
		setting.setNetworkDataset(network(new double[][] { { 0, 0 }, { 10, 0 }, { 20, 0 }, { 0, 10 }, { 10, 10 }, { 20, 10 } },
				all.toArray(new int[0][])));
		setting.setWeightFieldInfos(length());
		return setting;
	}

	/**
	 * A network of edges {from-node, to-node, SmLength} (digitized from the first node to the
	 * second; edge 1's Rule is FT), beside the turn table Turns: at node 5 from edge 4 to edge 7,
	 * TurnCost 0, and (SmID 2) at node 5 from edge 1 to edge 7.
	 */
	private DatasetVector network(double[][] at, int[][] ends) throws Exception {
		String edges = "", nodes = "";
		for (int i = 0; i < ends.length; i++) {
			// Node ids are 1-based, hence the minus one. A to-node past the last node has no
			// coordinates, so the edge is drawn as a zero-length line at its from-node; {6, 9, 4}
			// on six nodes sits at (20,10).
			double[] a = at[ends[i][0] - 1], b = ends[i][1] <= at.length ? at[ends[i][1] - 1] : a;
			// Edge ids follow the array order from 1; only the first edge gets Rule FT and the
			// rest get an empty rule.
			edges += (i > 0 ? "," : "") + "{`SmEdgeID`: " + (i + 1) + ", `SmFNode`: " + ends[i][0] + ", `SmTNode`: " + ends[i][1]
					+ ", `SmLength`: " + ends[i][2] + ", `Rule`: `" + (i == 0 ? "FT" : "") + "`, `geometry`: [[[" + a[0] + ","
					+ a[1] + "], [" + b[0] + "," + b[1] + "]]]}";
		}
		for (int i = 0; i < at.length; i++) {
			nodes += (i > 0 ? "," : "") + "{`SmNodeID`: " + (i + 1) + ", `geometry`: [" + at[i][0] + "," + at[i][1] + "]}";
		}
		// createTempFile gives each call its own name, so several networks in one test don't
		// overwrite each other.
		File file = File.createTempFile("roads", ".smwu", tmp.getRoot());
		// Backticks are replaced by double quotes before writing, so the JSON needs no escaping;
		// the node dataset is Road_Network's child, and Turns lies beside it in the same
		// datasource.
		Files.write(file.toPath(), ("{`datasources`: [{`alias`: `ParkingData`, `datasets`: [{`name`: `Road_Network`,"
				+ " `type`: `NETWORK`, `fields`: [{`name`: `SmEdgeID`, `type`: `INT32`}, {`name`: `SmFNode`, `type`: `INT32`},"
				+ " {`name`: `SmTNode`, `type`: `INT32`}, {`name`: `SmLength`, `type`: `DOUBLE`}, {`name`: `Rule`}],"
				+ " `records`: [" + edges + "], `child`: {`name`: `Road_Network_Node`, `type`: `POINT`, `fields`:"
				+ " [{`name`: `SmNodeID`, `type`: `INT32`}], `records`: [" + nodes + "]}},"
				+ " {`name`: `Turns`, `type`: `TABULAR`, `fields`: [{`name`: `TurnNode`, `type`: `INT32`},"
				+ " {`name`: `FromEdge`, `type`: `INT32`}, {`name`: `ToEdge`, `type`: `INT32`}, {`name`: `TurnCost`, `type`: `DOUBLE`}],"
				+ " `records`: [{`TurnNode`: 5, `FromEdge`: 4, `ToEdge`: 7, `TurnCost`: 0},"
				+ " {`TurnNode`: 5, `FromEdge`: 1, `ToEdge`: 7, `TurnCost`: 0}]}]}]}").replace('`', '"').getBytes("UTF-8"));
		// Opens the file as an SMWU workspace; the open must succeed or the test stops here.
		Workspace ws = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setType(WorkspaceType.SMWU);
		info.setServer(file.getPath());
		assertTrue(ws.open(info));
		return (DatasetVector) ws.getDatasources().get("ParkingData").getDatasets().get("Road_Network");
	}

	/** The setting with the turn table Turns and its TurnCost. */
	private static TransportationAnalystSetting withTurns(TransportationAnalystSetting setting) {
		// Turns is looked up in the network's own datasource, so this works on any setting whose
		// network came from network.
		setting.setTurnDataset((DatasetVector) setting.getNetworkDataset().getDatasource().getDatasets().get("Turns"));
		setting.setTurnNodeIDField("TurnNode");
		setting.setTurnFEdgeIDField("FromEdge");
		setting.setTurnTEdgeIDField("ToEdge");
		setting.setTurnWeightFields(new String[] { "TurnCost" });
		return setting;
	}

	private static TransportationAnalyst load(TransportationAnalystSetting setting) {
		TransportationAnalyst analyst = new TransportationAnalyst();
		analyst.setAnalystSetting(setting);
		assertTrue(analyst.load());
		return analyst;
	}

	/**
	 * Reads the values as x,y pairs; an odd count throws ArrayIndexOutOfBoundsException.
	 */
	private static Point2Ds points(double... xys) {
		Point2Ds points = new Point2Ds();
		for (int i = 0; i < xys.length; i += 2) {
			points.add(new Point2D(xys[i], xys[i + 1]));
		}
		return points;
	}

	/** Stops at nodes, with edges and stop indexes returned. */
	private static TransportationAnalystParameter stops(int... nodes) {
		// Stops are given as node ids, not points; results also return edges and stop indexes,
		// which most tests check.
		TransportationAnalystParameter parameter = new TransportationAnalystParameter();
		parameter.setNodes(nodes);
		parameter.setEdgesReturn(true);
		parameter.setStopIndexesReturn(true);
		return parameter;
	}

	private static WeightFieldInfos length() {
		// The same field serves both ways, so each edge costs its length in either direction.
		WeightFieldInfos infos = new WeightFieldInfos();
		WeightFieldInfo info = new WeightFieldInfo();
		info.setFTWeightField("smLength");
		info.setTFWeightField("smLength");
		info.setName("smLength");
		infos.add(info);
		return infos;
	}

	private static int[] sorted(int[] ids) {
		// Sorts in place and returns the same array, for results whose edge order is not checked.
		Arrays.sort(ids);
		return ids;
	}

	/** Set up as the map screen does, then a path between two points near nodes 1 and 3. */
	@Test
	public void pathBetweenTwoPointsRunsAlongTheShortestEdges() throws Exception {
		// The points lie near nodes 1 and 3, within the 500 tolerance; edges 1 and 2 cost 4 + 4 =
		// 8, less than 5 + 5 = 10 by node 4.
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
		// The route runs node to node and spans x 0 to 8 at y 0, not the given points.
		assertEquals(new Rectangle2D(0, 0, 8, 0), result.getRoutes()[0].getBounds());
	}

	@Test
	public void routesKeptPastTheirResultSayTheyAreDisposed() throws Exception {
		TransportationAnalystParameter parameter = stops(1, 3);
		parameter.setRoutesReturn(true);
		TransportationAnalystResult result = load(roads()).findPath(parameter, false);
		// The route belongs to its result: after dispose, using it must throw
		// IllegalStateException.
		GeoLineM route = result.getRoutes()[0];
		result.dispose();
		try {
			route.getBounds();
			fail("the route went with its result");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void traceFollowsTheFlowDownFromANodeAndUpFromAnEdge() throws Exception {
		FacilityAnalystSetting setting = new FacilityAnalystSetting();
		setting.setNetworkDataset(network());
		setting.setWeightFieldInfos(length());
		FacilityAnalyst analyst = new FacilityAnalyst();
		analyst.setAnalystSetting(setting);
		assertTrue(analyst.load());

		// Flow follows each edge's digitized way: from node 2 down edges 2 (4) and 5 (3), then on
		// from node 4 by edge 4 (5), 12 in all.
		FacilityAnalystResult down = analyst.traceDownFromNode(2, "", true);
		assertArrayEquals(new int[] { 2, 4, 5 }, sorted(down.getEdges()));
		assertEquals(12, down.getCost(), 1e-9);
		// Edge 4 leaves node 4; edges 3 and 5 flow into node 4 and edge 1 into node 2, so the
		// trace up gives 1, 3, 4 and 5, including edge 4 itself.
		assertArrayEquals(new int[] { 1, 3, 4, 5 }, sorted(analyst.traceUpFromEdge(4, null, true).getEdges()));
	}

	@Test
	public void analysesRefuseBadCallsAsTheyCheck() throws Exception {
		TransportationAnalyst analyst = new TransportationAnalyst();
		TransportationAnalystParameter parameter = new TransportationAnalystParameter();
		parameter.setNodes(new int[] { 1, 3 });
		try {
			// Calling before any load must throw IllegalStateException.
			analyst.findPath(parameter, false);
			fail("no model loaded");
		} catch (IllegalStateException expected) {
		}
		TransportationAnalystSetting setting = new TransportationAnalystSetting();
		setting.setNetworkDataset(network());
		setting.setWeightFieldInfos(length());
		analyst.setAnalystSetting(setting);
		assertTrue(analyst.load());
		// A weight name not among the loaded infos must throw IllegalArgumentException, while the
		// parameter keeps the name.
		parameter.setWeightName("Time");
		try {
			analyst.findPath(parameter, false);
			fail("unknown weight");
		} catch (IllegalArgumentException expected) {
		}
		assertEquals("Time", parameter.getWeightName());

		FacilityAnalyst facility = new FacilityAnalyst();
		try {
			// A facility analyst with no network dataset set must refuse to load.
			facility.load();
			fail("no network dataset");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void serviceAreaTakesTheEdgeBetweenTwoNodesInReach() throws Exception {
		// From node 1 the least costs are node 4 at 5, nodes 2 and 5 at 10, node 6 at 15 and node
		// 3 at 20, so 12 reaches nodes 1, 2, 4 and 5; edges 1, 3 and 4 lie on those paths and edge
		// 7 joins two reached nodes, giving 10 + 5 + 5 + 2 = 22.
		ServiceAreaResult area = load(roads()).findServiceArea(stops(1), new double[] { 12 }, true, false);
		assertArrayEquals(new int[] { 1, 3, 4, 7 }, sorted(area.getEdges()[0]));
		assertEquals(22, area.getWeights()[0], 1e-9);
	}

	@Test
	public void oneWayRuleClosesTheEdgeAgainstItsWay() throws Exception {
		// Edge 1 runs from node 1 to node 2 and is the only edge with Rule FT, so it opens only
		// that way: 1 to 2 takes it at 10, but 2 to 1 goes round by edges 7, 4 and 3 at 2 + 5 + 5
		// = 12.
		TransportationAnalystSetting setting = roads();
		setting.setRuleField("Rule");
		setting.setFTSingleWayRuleValues(new String[] { "FT" });
		TransportationAnalyst analyst = load(setting);
		assertArrayEquals(new int[] { 1 }, analyst.findPath(stops(1, 2), false).getEdges()[0]);
		TransportationAnalystResult back = analyst.findPath(stops(2, 1), false);
		assertArrayEquals(new int[] { 7, 4, 3 }, back.getEdges()[0]);
		assertEquals(12, back.getWeights()[0], 1e-9);
	}

	@Test
	public void tspAndMtspFindTheBestOrdersAndTheMatrixHoldsTheLeastCosts() throws Exception {
		TransportationAnalyst analyst = load(roads());
		// Stop indexes 0 to 3 are nodes 1, 3, 2 and 4. With any end the order is nodes 1, 4, 2, 3
		// at 5 + 7 + 12 = 24; ending at the last stop, node 4, the order is 1, 2, 3, 4 at 10 + 12
		// + 15 = 37.
		TransportationAnalystResult anyEnd = analyst.findTSPPath(stops(1, 3, 2, 4), false);
		assertArrayEquals(new int[] { 0, 3, 2, 1 }, anyEnd.getStopIndexes()[0]);
		assertEquals(24, anyEnd.getWeights()[0], 1e-9);
		TransportationAnalystResult toLast = analyst.findTSPPath(stops(1, 3, 2, 4), true);
		assertArrayEquals(new int[] { 0, 2, 1, 3 }, toLast.getStopIndexes()[0]);
		assertEquals(37, toLast.getWeights()[0], 1e-9);

		// Centre node 1 takes nodes 2 and 4 and centre 6 takes node 3; the weights fit round
		// trips, 1-4-5-2-1 at 5 + 5 + 2 + 10 = 22 and 6-3-6 at 10.
		TransportationAnalystResult shared = analyst.findMTSPPath(stops(2, 3, 4), new int[] { 1, 6 }, true);
		assertArrayEquals(new double[] { 22, 10 }, shared.getWeights(), 1e-9);
		assertArrayEquals(new int[] { 0, 2 }, sorted(shared.getStopIndexes()[0]));
		assertArrayEquals(new int[] { 1 }, shared.getStopIndexes()[1]);
		TransportationAnalystParameter points = new TransportationAnalystParameter();
		// The same stops and centres given as points near their nodes must give the same weights.
		points.setPoints(points(10, 0.2, 20, -0.2, 0.2, 10));
		assertArrayEquals(new double[] { 22, 10 }, analyst.findMTSPPath(points, points(0.1, 0.1, 19.9, 10), true).getWeights(), 1e-9);

		// Least costs are 1 to 2 at 10, 1 to 3 at 20 by nodes 4, 5 and 6, and 2 to 3 at 12 by
		// nodes 5 and 6; the matrix is symmetric because lengths serve both ways.
		assertArrayEquals(new double[][] { { 0, 10, 20 }, { 10, 0, 12 }, { 20, 12, 0 } },
				analyst.computeWeightMatrix(stops(1, 2, 3)));
	}

	@Test
	public void updatedWeightsReachTheNextPathAndTheModelFile() throws Exception {
		TransportationAnalystSetting setting = withTurns(roads());
		TransportationAnalyst analyst = load(setting);
		// The call returns edge 7's old weight, 2. As the numbers below show, the new 30 applies
		// from node 2 to node 5 only: 2 to 6 then goes by edges 1, 3, 4 and 5 at 25, while 4 to 2
		// still costs 5 + 2 = 7.
		assertEquals(2, analyst.updateEdgeWeight(7, 2, 5, "SmLength", 30), 1e-9);
		TransportationAnalystResult path = analyst.findPath(stops(2, 6), false);
		assertArrayEquals(new int[] { 1, 3, 4, 5 }, path.getEdges()[0]);
		TransportationAnalystParameter turning = stops(4, 2);
		turning.setTurnWeightField("TurnCost");
		assertEquals(7, analyst.findPath(turning, false).getWeights()[0], 1e-9);
		// The turn at node 5 from edge 4 to edge 7 had cost 0; at 10 that path costs 17, so 4 to 2
		// goes by edges 3 and 1 at 15.
		assertEquals(0, analyst.updateTurnNodeWeight(5, 4, 7, "TurnCost", 10), 1e-9);
		assertArrayEquals(new int[] { 3, 1 }, analyst.findPath(turning, false).getEdges()[0]);

		String model = new File(tmp.getRoot(), "roads.snm").getPath();
		// A model written after the updates keeps them: loaded again, it gives 25 and 15.
		assertTrue(analyst.createModel(model));
		TransportationAnalyst loaded = new TransportationAnalyst();
		assertTrue(loaded.loadModel(model, setting.getNetworkDataset()));
		assertEquals(25, loaded.findPath(stops(2, 6), false).getWeights()[0], 1e-9);
		assertEquals(15, loaded.findPath(turning, false).getWeights()[0], 1e-9);
		// Loading from the dataset again drops the updates, so 2 to 6 goes back to 2 + 5 = 7.
		assertTrue(analyst.load());
		assertEquals(7, analyst.findPath(stops(2, 6), false).getWeights()[0], 1e-9);
	}

	@Test
	public void turnTableWithoutWeightFieldsLoadsAndClearedBarrierPointsAreGone() throws Exception {
		// A turn table with no weight fields still loads. The barrier point near node 4 closes it
		// off, so 1 to 3 goes 1-2-5-6-3 at 10 + 2 + 5 + 5 = 22; without the barrier, 1-4-5-6-3
		// costs 20.
		TransportationAnalystSetting setting = withTurns(roads());
		setting.setTurnWeightFields(null);
		TransportationAnalyst analyst = load(setting);
		TransportationAnalystParameter parameter = stops(1, 3);
		parameter.setBarrierPoints(points(0.1, 9.9));
		assertEquals(22, analyst.findPath(parameter, false).getWeights()[0], 1e-9);
		parameter.setBarrierPoints(null);
		assertEquals(20, analyst.findPath(parameter, false).getWeights()[0], 1e-9);
	}

	@Test
	public void checkFindsTheEdgeToAMissingNodeAndTheTurnAtANodeOffItsEdge() throws Exception {
		TransportationAnalyst analyst = new TransportationAnalyst();
		// Adds edge 8 from node 6 to node 9, which does not exist; the second Turns record turns
		// at node 5 from edge 1, which only joins nodes 1 and 2.
		analyst.setAnalystSetting(withTurns(roads(new int[] { 6, 9, 4 })));
		assertNotNull(analyst.check());
		ArrayList<Integer> networks = new ArrayList<Integer>(), turns = new ArrayList<Integer>();
		// check with lists returns false and fills them with edge 8 and turn 2.
		assertFalse(analyst.check(networks, turns));
		assertEquals(Arrays.asList(8), networks);
		assertEquals(Arrays.asList(2), turns);
	}
}
