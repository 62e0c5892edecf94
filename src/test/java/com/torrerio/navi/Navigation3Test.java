/*
 * Runs indoor Navigation3, whose start and destination also name a floor. The first test routes
 * the RoadNetwork on floor F1 and simulates guidance. It checks the next-road panel, the spoken
 * messages and the count of distance updates. The second opens the indoor workspace under
 * src/main/mapdata, which is in longitude and latitude. It checks that route length, time and the
 * first remaining distance come out in metres and minutes.
 */
package com.torrerio.navi;

import static org.junit.Assert.*;

import android.app.Activity;

import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Navigation3Test {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void indoorRouteIsSimulatedToTheDestination() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MapView view = new MapView(activity);
		Navigation3 navigation = view.getMapControl().getNavigation3();
		navigation.setDatasource(RoadNetwork.open(tmp.getRoot()));
		navigation.setStartPoint(0, 0, "F1");
		navigation.setDestinationPoint(100, 100, "F1");
		assertTrue(navigation.routeAnalyst());
		// Time is length over this speed: 200 / 50 = 4.
		navigation.setSpeed(50);
		NaviPath path = navigation.getNaviPath();
		assertEquals(200, path.getLength(), 1e-9);
		assertEquals(4, path.getTime(), 1e-9);

		RoadNetwork.Events events = new RoadNetwork.Events();
		navigation.addNaviInfoListener(events);
		navigation.setSimulationSpeed(36);
		assertTrue(navigation.startGuide(3));
		// At 10 per second, 3 s puts the car 30 along A, so the next road shown is still B.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("B路", RoadNetwork.panelText(view, "NaviMapView3", R.id.txt_next_road_name));
		// 25 s in all is more than the 20 s the 200 take.
		ShadowLooper.idleMainLooper(22, TimeUnit.SECONDS);
		assertTrue(events.started && events.arrived);
		// The first message gives the whole length and the A-then-left-into-B step; the second
		// gives the B leg to the destination.
		assertEquals("开始导航，全程200米，沿A路行驶100米后左转进入B路", events.messages.get(0));
		assertEquals("沿B路行驶100米到达目的地", events.messages.get(1));
		assertEquals(21, events.remaining.size());
	}

	/** The shipped indoor network is in degrees: the route to lot B-016 (0.0018) comes in metres and minutes. */
	@Test
	public void routeLengthAndTimeAreMetresOnALongitudeLatitudeNetwork() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Navigation3 navigation = new MapView(activity).getMapControl().getNavigation3();
		Workspace ws = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		// A path relative to the working directory, so the test must run from the module root.
		info.setServer(new File("src/main/mapdata/ParkingDataIndoor/map.smwu").getAbsolutePath());
		assertTrue(ws.open(info));
		navigation.setDatasource(ws.getDatasources().get("parking_indoor"));
		navigation.setStartPoint(106.5786, 26.4473, "T_1F");
		navigation.setDestinationPoint(106.5799, 26.4468, "T_1F");
		assertTrue(navigation.routeAnalyst());
		NaviPath path = navigation.getNaviPath();
		// 0.0018 degrees at 111319.49 metres a degree is about 200.375 m.
		assertEquals(0.0018 * 111319.49, path.getLength(), 1e-6);
		// at the guide's 60 km/h, 1000 m a minute
		assertEquals(0.0018 * 111319.49 / 1000, path.getTime(), 1e-9);
		// and so does the distance left that the guidance panel shows from the start
		RoadNetwork.Events events = new RoadNetwork.Events();
		navigation.addNaviInfoListener(events);
		assertTrue(navigation.startGuide(3));
		// Runs only what is already due, so the first update recorded is the one from the start of
		// guidance.
		ShadowLooper.idleMainLooper();
		// 200.375 m appears as the int 200.
		assertEquals(200, (int) events.remaining.get(0));
	}
}
