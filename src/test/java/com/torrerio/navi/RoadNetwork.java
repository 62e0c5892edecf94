/*
 * Writes the tests' road network as a JSON workspace file and opens it as the "roads" datasource.
 * panelText searches a view tree for a text view inside a panel of a given class. Events records
 * what a navigation reports to its listener so that tests can assert on it afterwards.
 */
package com.torrerio.navi;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrerio.data.Datasource;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The tests' network, in the plain workspace form, in plane coordinates (metres): nodes 1 (0,0),
 * 2 (100,0), 3 (100,100), 4 (0,150); roads A 1-2, B 2-3, C 1-4, D 4-3. From (0,0) to (100,100)
 * the shortest way is A (100) then left into B (100); the other way, C and D, is 262 long.
 */
class RoadNetwork {
	/**
	 * Writes roads.smwu into dir, replacing any earlier file there, and returns it.
	 */
	static File write(File dir) throws Exception {
		String[] names = { "A路", "B路", "C路", "D路" };
		int[][] ends = { { 1, 2 }, { 2, 3 }, { 1, 4 }, { 4, 3 } };
		double[][] at = { { 0, 0 }, { 100, 0 }, { 100, 100 }, { 0, 150 } };
		// The JSON is built with backticks for quotes, and each backtick becomes '"' when written,
		// so no name may contain one.
		String edges = "", nodes = "";
		for (int i = 0; i < ends.length; i++) {
			// Node ids start at 1, hence the -1; edge C (i = 2) joins {1,4}, so it runs from at[0]
			// (0,0) to at[3] (0,150).
			double[] a = at[ends[i][0] - 1], b = at[ends[i][1] - 1];
			// Edge A becomes {"SmEdgeID": 1, "SmFNode": 1, "SmTNode": 2, "Name": "A路", "geometry":
			// [[[0.0,0.0], [100.0,0.0]]]}; doubles print with ".0".
			edges += (i > 0 ? "," : "") + "{`SmEdgeID`: " + (i + 1) + ", `SmFNode`: " + ends[i][0] + ", `SmTNode`: "
					+ ends[i][1] + ", `Name`: `" + names[i] + "`, `geometry`: [[[" + a[0] + "," + a[1] + "], [" + b[0]
					+ "," + b[1] + "]]]}";
		}
		for (int i = 0; i < at.length; i++) {
			nodes += (i > 0 ? "," : "") + "{`SmNodeID`: " + (i + 1) + ", `geometry`: [" + at[i][0] + "," + at[i][1] + "]}";
		}
		File file = new File(dir, "roads.smwu");
		// Edges are the records of Road_Network and nodes are those of its child point dataset;
		// UTF-8 keeps the Chinese road names intact.
		Files.write(file.toPath(), ("{`datasources`: [{`alias`: `roads`, `datasets`: [{`name`: `Road_Network`,"
				+ " `type`: `NETWORK`, `prjCoordSys`: 0, `fields`: [{`name`: `SmEdgeID`, `type`: `INT32`}, {`name`: `SmFNode`, `type`: `INT32`},"
				+ " {`name`: `SmTNode`, `type`: `INT32`}, {`name`: `Name`, `type`: `TEXT`}], `records`: [" + edges + "],"
				+ " `child`: {`name`: `Road_Network_Node`, `type`: `POINT`, `fields`: [{`name`: `SmNodeID`, `type`: `INT32`}],"
				+ " `records`: [" + nodes + "]}}]}]}").replace('`', '"').getBytes("UTF-8"));
		return file;
	}

	/**
	 * Writes the file afresh and opens it in a new Workspace each call.
	 */
	static Datasource open(File dir) throws Exception {
		Workspace ws = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setServer(write(dir).getPath());
		assertTrue(ws.open(info));
		return ws.getDatasources().get("roads");
	}

	/** The text of a view of the navigation panel (one of the NaviMapView classes) in a map view. */
	static String panelText(View view, String panelClass, int id) {
		// Matches on the exact simple class name, so a subclass with another name is not taken.
		if (view.getClass().getSimpleName().equals(panelClass)) {
			return ((TextView) view.findViewById(id)).getText().toString();
		}
		// Depth-first over the children, returning the first match; a view that is not a ViewGroup
		// skips the loop and gives null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = panelText(((ViewGroup) view).getChildAt(i), panelClass, id);
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	/** Records what a navigation tells its listener. */
	static class Events implements NaviListener {
		/**
		 * Set once by the callbacks and never reset.
		 */
		boolean started, arrived;
		final List<String> messages = new ArrayList<String>();
		final List<Integer> remaining = new ArrayList<Integer>();

		public void onStartNavi() {
			started = true;
		}

		public void onNaviInfoUpdate(NaviInfo info) {
			// One entry per update, in the order they come.
			remaining.add(info.RouteRemainDis);
		}

		public void onPlayNaviMessage(String msg) {
			messages.add(msg);
		}

		public void onAarrivedDestination() {
			arrived = true;
		}

		/**
		 * Failure and stop are not recorded.
		 */
		public void onAdjustFailure() {
		}

		public void onStopNavi() {
		}
	}
}
