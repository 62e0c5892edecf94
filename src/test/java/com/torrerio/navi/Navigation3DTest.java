/*
 * Runs Navigation3D in a SceneControl whose render thread is started and whose surface is created
 * by hand. It then routes on the RoadNetwork from (0,0,10) to (100,100,30) and simulates the
 * guidance at speed 36. The car position and the tracking-layer car marker are checked after 10
 * seconds, and the arrival and end of guiding after 15 more. flush synchronises with the render
 * thread between these steps.
 */
package com.torrerio.navi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;

import com.torrerio.data.Environment;
import com.torrerio.data.Point2D;
import com.torrerio.realspace.SceneControl;
import com.torrerio.realspace.TrackingLayer3D;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Navigation3DTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** Waits until the scene's render thread has run what was posted to it. */
	private static void flush(SceneControl control) throws InterruptedException {
		// postRunnable throws NullPointerException until the render thread exists, so the post is
		// retried every 5 ms; await then blocks until that thread has run the latch runnable.
		final CountDownLatch done = new CountDownLatch(1);
		while (true) {
			try {
				control.postRunnable(new Runnable() {
					public void run() {
						done.countDown();
					}
				});
				break;
			} catch (NullPointerException notStarted) {
				Thread.sleep(5);
			}
		}
		done.await();
	}

	@Test
	public void routesInTheSceneAndGuidesToTheDestination() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Environment.initialization(activity);
		SceneControl control = new SceneControl(activity);
		flush(control);
		// The fake holder's callbacks are told by hand that the surface exists, and the flush
		// after that lets the render thread handle it.
		for (SurfaceHolder.Callback callback : shadowOf(control).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(control.getHolder());
		}
		flush(control);

		Navigation3D navigation = new Navigation3D(activity);
		navigation.setDatasource(RoadNetwork.open(tmp.getRoot()));
		navigation.setSceneControl(control);
		RoadNetwork.Events events = new RoadNetwork.Events();
		navigation.addNaviInfoListener(events);
		navigation.setStartPoint(0, 0, 10);
		navigation.setDestinationPoint(100, 100, 30);
		assertTrue(navigation.routeAnalyst());

		NaviPath path = navigation.getNaviPath();
		// 100 along A plus 100 along B; the heights 10 and 30 add nothing to the length.
		assertEquals(200, path.getLength(), 1e-9);
		assertEquals("B路", path.getStep().get(1).getName());
		assertEquals(1, path.getStep().get(1).getToSwerve());
		assertEquals(1, navigation.getRoutes().length);

		// 36 works out at 10 per second here: after 10 s the car is at node 2 (100,0), with 100
		// left.
		navigation.setSimulationSpeed(36);
		assertTrue(navigation.startGuide(3));
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		flush(control);
		assertEquals(100, events.remaining.get(events.remaining.size() - 1).intValue());
		assertEquals(100, navigation.getCarPosition().getX(), 1e-9);
		TrackingLayer3D layer = control.getScene().getTrackingLayer();
		// The car marker is the tracking-layer object named navi_car_point.png; its point must
		// match the car position.
		Point2D car = layer.get(layer.indexOf("navi_car_point.png")).getInnerPoint();
		assertEquals(100, car.getX(), 1e-9);
		assertEquals(0, car.getY(), 1e-9);
		// 15 more seconds cover the last 100 (10 s at 10 per second), after which guidance has
		// stopped by itself.
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		assertTrue(events.started && events.arrived);
		assertEquals("到达目的地", events.messages.get(events.messages.size() - 1));
		assertFalse(navigation.isGuiding());
	}
}
