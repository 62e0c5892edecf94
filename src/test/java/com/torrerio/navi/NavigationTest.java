/*
 * Tests Navigation, which connects to the network file path that RoadNetwork.write returns rather
 * than to a datasource. Start (1,-2) and destination (99,101) lie off nodes 1 and 3, yet the route
 * is exactly 200, so it runs between those nodes. The first test simulates guidance and reads the
 * panel and the current action. The second blocks node 2 with a point barrier and then with an
 * area barrier, then clears it.
 */
package com.torrerio.navi;

import static org.junit.Assert.*;

import android.app.Activity;

import com.torrerio.mapping.MapView;
import com.torrerio.mapping.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void simulatedGuidanceIsShownStepByStepInTheMapView() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MapView view = new MapView(activity);
		Navigation navigation = view.getMapControl().getNavigation();
		assertTrue(navigation.connectNaviData(RoadNetwork.write(tmp.getRoot()).getPath()));
		navigation.setStartPoint(1, -2);
		navigation.setDestinationPoint(99, 101);
		// routeAnalyst returns an int here; 1 is what a found route gives.
		assertEquals(1, navigation.routeAnalyst(0));
		NaviPath path = navigation.getNaviPath();
		assertEquals(200, path.getLength(), 1e-9);
		assertEquals("A路", path.getStep().get(0).getName());
		// Step 1 starts at node 2 (100,0), where B begins.
		assertEquals(100, path.getStep().get(1).getPoint().getX(), 1e-9);

		RoadNetwork.Events events = new RoadNetwork.Events();
		// Registered before startGuide so that onStartNavi is recorded.
		navigation.addNaviInfoListener(events);
		navigation.setSimulationSpeed(36);
		assertTrue(navigation.startGuide(1));
		// After 3 s at 10 per second the car is 30 along A, so 70 of the segment is left, which
		// the panel's text starts with.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("B路", RoadNetwork.panelText(view, "NaviMapView", R.id.txt_next_road_name));
		assertTrue(RoadNetwork.panelText(view, "NaviMapView", R.id.txt_seg_remain_dis).startsWith("70"));
		assertEquals(3, navigation.getNaviAction());
		// 23 s in all is more than the 20 s the 200 take.
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		assertTrue(events.started && events.arrived);
		assertFalse(navigation.isGuiding());
	}

	/** A barrier at node 2 (100,0), as a point or an area, sends the route round by C and D (150 + 111.8). */
	@Test
	public void barriersTurnTheNextRouteAwayUntilCleared() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Navigation navigation = new MapView(activity).getMapControl().getNavigation();
		assertTrue(navigation.connectNaviData(RoadNetwork.write(tmp.getRoot()).getPath()));
		navigation.setStartPoint(1, -2);
		navigation.setDestinationPoint(99, 101);
		// (99,1) lies next to node 2; with it blocked the route takes C (150) and D (hypot(100,50)
		// ≈ 111.8), about 261.8.
		assertTrue(navigation.addBarrierPoint(99, 1));
		assertEquals(1, navigation.routeAnalyst(0));
		assertEquals(150 + Math.hypot(100, 50), navigation.getNaviPath().getLength(), 1e-9);
		assertTrue(navigation.clearBarrierPoints());
		// The box from (90,-10) to (110,10) contains node 2, giving the same detour.
		assertTrue(navigation.addBarrierBound(90, -10, 110, 10));
		assertEquals(1, navigation.routeAnalyst(0));
		assertEquals(150 + Math.hypot(100, 50), navigation.getNaviPath().getLength(), 1e-9);
		assertTrue(navigation.clearBarrierBound());
		// With both barrier kinds cleared the route is back to A and B, 200.
		assertEquals(1, navigation.routeAnalyst(0));
		assertEquals(200, navigation.getNaviPath().getLength(), 1e-9);
	}
}
