/*
 * Routes Navigation2 over the RoadNetwork test network from (0,0) to (100,100), then feeds GPS
 * fixes through Robolectric's shadow LocationManager. In the first test, the fixes move the car
 * and set the next-road panel. They also report the remaining distance to a RoadNetwork.Events
 * listener and end with the arrival message spoken through TextToSpeech. The second test checks
 * that a set Encryption leaves fixes unchanged while GPS encryption is off. Each test writes the
 * network into its own temporary folder.
 */
package com.torrerio.navi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;

import com.torrerio.data.DatasetVector;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class Navigation2Test {
	/**
	 * Each test gets a fresh directory for the workspace file that RoadNetwork writes; JUnit
	 * deletes it afterwards.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Makes a GPS fix with x as longitude and y as latitude, stamped with the current
	 * elapsed-realtime clock. The shadow hands it to the registered listeners, and the idle second
	 * runs the work they post.
	 */
	private static void fix(LocationManager manager, double x, double y) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(x);
		location.setLatitude(y);
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(manager).simulateLocation(location);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void locationFixesGuideAlongTheRouteAndTheArrivalIsSpoken() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MapView view = new MapView(activity);
		Navigation2 navigation = view.getMapControl().getNavigation2();
		// The network must be set and loaded before start, destination and routeAnalyst.
		navigation.setNetworkDataset((DatasetVector) RoadNetwork.open(tmp.getRoot()).getDatasets().get("Road_Network"));
		assertTrue(navigation.load());
		navigation.setStartPoint(0, 0);
		navigation.setDestinationPoint(100, 100);
		assertTrue(navigation.routeAnalyst());
		// Two steps: 100 along A, then 100 along B.
		assertEquals(2, navigation.getNaviPath().getStep().size());

		RoadNetwork.Events events = new RoadNetwork.Events();
		// Registered before startGuide so that onStartNavi and the first distance update are
		// recorded.
		navigation.addNaviInfoListener(events);
		assertTrue(navigation.startGuide(2));
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// The fix at (60,3) lies 3 off road A and 60 along it; the car's x follows it and the next
		// road is B.
		fix(manager, 60, 3);
		assertEquals(60, navigation.getCarPosition().getX(), 1e-9);
		assertEquals("B路", RoadNetwork.panelText(view, "NaviMapView2", R.id.txt_next_road_name));
		// One unit past node 3, the destination.
		fix(manager, 101, 100);
		// 200 at the start; 140 after the fix at x = 60 (40 left on A plus 100 on B); 0 on
		// arrival.
		assertEquals(Arrays.asList(200, 140, 0), events.remaining);
		assertTrue(events.started && events.arrived);
		TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("到达目的地", shadowOf(speech).getLastSpokenText());
	}

	/** With GPS encryption turned off, a set encryption leaves the fixes as they are. */
	@Test
	public void fixesAreNotEncryptedWhenEncryptionIsOff() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Navigation2 navigation = new MapView(activity).getMapControl().getNavigation2();
		navigation.setNetworkDataset((DatasetVector) RoadNetwork.open(tmp.getRoot()).getDatasets().get("Road_Network"));
		assertTrue(navigation.load());
		navigation.setStartPoint(0, 0);
		navigation.setDestinationPoint(100, 100);
		assertTrue(navigation.routeAnalyst());
		navigation.setEncryption(new Encryption() {
			public Point2D encryptGPS(Point2D point) {
				// If this were applied, the fix at x = 60 would put the car at 30.
				return new Point2D(point.getX() - 30, point.getY());
			}
		});
		// Turned off after the encryption is set, so the car's x stays at 60.
		navigation.setIsEncryptGPS(false);
		assertTrue(navigation.startGuide(2));
		fix((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE), 60, 3);
		assertEquals(60, navigation.getCarPosition().getX(), 1e-9);
	}
}
