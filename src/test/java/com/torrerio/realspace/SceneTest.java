/*
 * Tests the 3D scene API on the scene Mall of a bundled workspace: opening a scene and its layers,
 * camera moves and pixel conversions, features and KML, the tracking layer, fly routes,
 * sightlines, hypsometric settings, selections, downloads, scene service lists, scenes served over
 * HTTP, touch gestures and online login. SceneControl works through a static render thread,
 * mRenderThread. openScene therefore waits for that thread's handler, fires surfaceCreated by
 * hand, and waits for the control's native handle before it opens the workspace. Checks that
 * depend on queued work are preceded by flushRenderThread. setUp opens a fresh scene for each
 * test, tearDown quits the render thread's looper, and local HTTP servers listen on a free
 * loopback port and are stopped in finally blocks.
 */
package com.torrerio.realspace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.sun.net.httpserver.HttpServer;
import com.torrerio.data.AltitudeMode;
import com.torrerio.data.ColorDictionary;
import com.torrerio.data.GeoPoint3D;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point3D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** Each job runs on the scene "Mall" of src/test/resources/scene/mall.sxwu, opened in a SceneControl. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
	/**
	 * A fresh temporary directory for each test, holding the downloaded, KML and route files.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private Scene scene;

	/** Opens the workspace's scene in a SceneControl whose surface has been created. */
	public static Scene openScene(SceneControl control) throws Exception {
		// Posting needs the render thread's handler, so this polls until the handler exists.
		while (SceneControl.mRenderThread.handler == null) {
			Thread.sleep(5);
		}
		SurfaceHolder holder = control.getHolder();
		// The fake surface holder makes no surface on its own, so each registered callback is told
		// by hand that one was created.
		for (SurfaceHolder.Callback callback : shadowOf(control).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The workspace is opened only after the control's handle turns non-zero.
		while (control.getHandle() == 0) {
			Thread.sleep(5);
		}
		Workspace workspace = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		// The workspace file is found on the test classpath and passed on as a file path.
		info.setServer(new File(SceneTest.class.getResource("/scene/mall.sxwu").toURI()).getPath());
		assertTrue(workspace.open(info));
		Scene scene = control.getScene();
		scene.setWorkspace(workspace);
		assertTrue(scene.open("Mall"));
		return scene;
	}

	/** Waits for what was posted to the render thread so far. */
	static void flushRenderThread() throws InterruptedException {
		// A Handler runs plain posts in the order they were made, so when this latch counts down,
		// everything posted before it has run. await has no timeout and blocks until then.
		final CountDownLatch done = new CountDownLatch(1);
		SceneControl.mRenderThread.handler.post(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		done.await();
	}

	@Before
	public void setUp() throws Exception {
		scene = openScene(new SceneControl(Robolectric.buildActivity(Activity.class).setup().get()));
	}

	@After
	public void tearDown() {
		// The render thread is static, and its looper is quit after every test.
		SceneControl.mRenderThread.handler.getLooper().quit();
	}

	@Test(timeout = 20000)
	public void aNewSurfaceShowsTheSceneAgain() throws Exception {
		// The surface is torn down and rebuilt, and the scene and camera must still be there
		// afterwards.
		SceneControl control = scene.sceneControl;
		scene.setCamera(new Camera(116.5, 39.8, 400, AltitudeMode.ABSOLUTE, 0, 45));
		Thread clock = new Thread(() -> {
			// surfaceDestroyed waits 3 s on the clock
			while (!Thread.interrupted()) {
				// Pushes the shadow clock forward in 100 ms steps until interrupted, so that wait
				// ends without any real delay.
				ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			}
		});
		clock.start();
		SurfaceHolder.Callback callback = shadowOf(control).getFakeSurfaceHolder().getCallbacks().iterator().next();
		callback.surfaceDestroyed(control.getHolder());
		clock.interrupt();
		// kept for the next surface
		control.setStatusBarVisible(true);
		// Set while there is no surface, both settings are held as pending flags, and the next
		// surfaceCreated must apply them and clear the flags.
		control.setNavigationControlVisible(true);
		callback.surfaceCreated(control.getHolder());
		flushRenderThread();
		assertFalse(control.pendingStatusBarVisible || control.pendingNavigationControlVisible);
		assertEquals("Mall", control.getScene().getName());
		assertEquals(116.5, control.getScene().getCamera().getLongitude(), 1e-9);
	}

	@Test(timeout = 20000)
	public void aSceneGoesOnWithoutItsWorkspaceOrControl() throws Exception {
		// The scene drops its workspace and then its handle while the latch holds the render
		// thread, so anything the zoom queued runs only after both. The test passes if the flush
		// after the release completes.
		scene.setWorkspace(null);
		assertNull(scene.getWorkspace());
		final CountDownLatch hold = new CountDownLatch(1);
		SceneControl.mRenderThread.handler.post(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				// goes on
			}
		});
		scene.zoom(2);
		Scene.clearHandle(scene);
		hold.countDown();
		flushRenderThread();
	}

	@Test
	public void aSelectionOfItsOwnIsCleared() throws Exception {
		// A Selection3D made on its own, outside any layer, is cleared and then freed.
		Selection3D selection = new Selection3D();
		selection.add(4);
		selection.clear();
		flushRenderThread();
		assertEquals(0, selection.getCount());
		selection.dispose();
	}

	@Test
	public void opensTheWorkspacesScene() {
		assertEquals("Mall", scene.getName());
		Layer3Ds layers = scene.getLayers();
		assertEquals(3, layers.getCount());
		assertEquals(Layer3DType.OSGBFILE, layers.get("T2F").getType());
		assertEquals("dem", scene.getTerrainLayers().get(0).getName());
		Camera camera = scene.getCamera();
		assertEquals(116.39, camera.getLongitude(), 1e-9);
		assertEquals(300, camera.getAltitude(), 1e-3);
		assertEquals(AltitudeMode.ABSOLUTE, camera.getAltitudeMode());
	}

	@Test
	public void addsFindsAndRemovesLayers() throws Exception {
		Layer3Ds layers = scene.getLayers();
		// With false as the third argument, the layer is appended after the three existing ones,
		// at index 3; a name already taken gets null.
		Layer3D cars = layers.addLayerWith("cars.kml", Layer3DType.KML, false, "Cars");
		assertEquals("Cars", cars.getName());
		assertEquals(3, layers.indexOf("Cars"));
		assertNull("a taken name is refused", layers.addLayerWith("x.kml", Layer3DType.KML, false, "Cars"));
		// Removal is checked after a flush; the count is back to three, with Cars in place of T1F.
		layers.removeLayerWithName("T1F");
		flushRenderThread();
		assertEquals(-1, layers.indexOf("T1F"));
		assertEquals(3, layers.getCount());

		TerrainLayers terrains = scene.getTerrainLayers();
		TerrainLayer dem = terrains.add("dem2.sct", "dem2");
		assertSame(dem, terrains.get("dem2"));
		terrains.clear();
		assertEquals(0, terrains.getCount());
	}

	@Test
	public void cameraKeepsItsAltitudeMode() {
		// The mode is passed as the engine's value through UgcEnums, and the camera set next,
		// built without a mode, keeps RELATIVE_TO_GROUND.
		scene.flyToCamera(new Camera(116.4, 39.95, 800, AltitudeMode.ABSOLUTE, 30, 60),
				UgcEnums.getUGCValue(AltitudeMode.RELATIVE_TO_GROUND), true);
		scene.setCamera(new Camera(116.5, 39.8, 500));
		Camera camera = scene.getCamera();
		assertEquals(116.5, camera.getLongitude(), 1e-9);
		assertEquals(500, camera.getAltitude(), 1e-3);
		assertEquals("setCamera keeps the mode", AltitudeMode.RELATIVE_TO_GROUND, camera.getAltitudeMode());

		// The first-person camera keeps the ABSOLUTE mode it is given.
		scene.setFirstPersonCamera(new Camera(116.3, 39.9, 40, AltitudeMode.ABSOLUTE, 90, 70));
		Camera eye = scene.getFirstPersonCamera();
		assertEquals(40, eye.getAltitude(), 1e-9);
		assertEquals(AltitudeMode.ABSOLUTE, eye.getAltitudeMode());
	}

	@Test
	public void featuresAreAddedFoundAndRemoved() throws Exception {
		Feature3Ds features = scene.getLayers().addLayerWith("cars.kml", Layer3DType.KML, false, "Cars").getFeatures();
		Feature3D car = new Feature3D();
		car.setName("car");
		car.setGeometry(new GeoPoint3D(116.39, 39.9, 5));
		// add returns the feature as stored, and the same car added to a nested group gets a
		// different ID.
		Feature3D added = features.add(car);
		assertEquals(116.39, added.getGeometry().getInnerPoint().getX(), 0);
		Feature3Ds floor = features.add(new Feature3Ds());
		Feature3D nested = floor.add(car);
		assertNotEquals(added.getID(), nested.getID());
		// ROOTFEATURES searches only the top level and misses the nested copy, ALLFEATURES also
		// searches groups, and a search by name finds both copies.
		assertSame(added, features.findFeature(added.getID(), Feature3DSearchOption.ROOTFEATURES));
		assertNull(features.findFeature(nested.getID(), Feature3DSearchOption.ROOTFEATURES));
		assertSame(nested, features.findFeature(nested.getID(), Feature3DSearchOption.ALLFEATURES));
		assertEquals(2, features.findFeature("car", Feature3DSearchOption.ALLFEATURES).length);

		// Removing by ID through the top-level collection reaches the copy inside the group.
		features.remove(nested.getID());
		flushRenderThread();
		assertEquals(0, floor.getCount());
		assertEquals(1, features.findFeature("car", Feature3DSearchOption.ALLFEATURES).length);
	}

	@Test
	public void trackingLayerKeepsTaggedGeometries() throws Exception {
		TrackingLayer3D tracking = scene.getTrackingLayer();
		assertEquals(0, tracking.add(new GeoPoint3D(116.39, 39.9, 12), "car"));
		assertEquals(1, tracking.add(new GeoPoint3D(116.4, 39.9, 0), "gate"));
		assertEquals(1, tracking.indexOf("gate"));
		// The view needs a size before hit testing; at 800 by 600 its middle is (400, 300), close
		// to the point tested below.
		sizeView(scene.sceneControl, 800, 600);
		scene.setCamera(new Camera(116.39, 39.9, 300, AltitudeMode.ABSOLUTE, 0, 45));
		assertEquals("the car is under the view's middle", 0, tracking.hitTest(new com.torrerio.data.Point(402, 299)));
		assertEquals(-1, tracking.hitTest(new com.torrerio.data.Point(10, 10)));
		Geometry car = tracking.get(0);
		assertEquals(116.39, car.getInnerPoint().getX(), 0);
		car.dispose();
		// Removing index 0 moves gate down to index 0.
		assertTrue(tracking.remove(0));
		assertEquals("gate", tracking.getTag(0));
		assertEquals(1, tracking.getCount());
	}

	@Test
	public void flyManagerFliesARoute() throws Exception {
		FlyManager flyManager = scene.getFlyManager();
		final List<FlyStatus> events = new ArrayList<FlyStatus>();
		flyManager.addStatusChangedListener(new StatusChangedListener() {
			@Override
			public void statusChanged(StatusChangedEvent event) {
				// The listener may be called off the test thread, so the list is guarded here and
				// read under the same lock.
				synchronized (events) {
					events.add(event.getNewStatus());
				}
			}
		});
		Route route = new Route();
		route.setName("tour");
		// Each stop lies 0.01 east of and 50 m above the one before it, so the last stop, index 2,
		// is at 116.41 and 200 m.
		route.setSpeed(2000);
		for (int i = 0; i < 3; i++) {
			RouteStop stop = new RouteStop();
			stop.setName("stop" + i);
			stop.setCamera(new Camera(116.39 + 0.01 * i, 39.9, 100 + 50 * i, AltitudeMode.ABSOLUTE, 0, 60));
			route.getStops().add(stop);
		}
		assertEquals(0, flyManager.getRoutes().add(route));

		// The pause between two plays must show in the status events, and the loop waits for the
		// flight to reach STOP.
		flyManager.play();
		flyManager.pause();
		assertEquals(FlyStatus.PAUSE, flyManager.getStatus());
		flyManager.play();
		while (flyManager.getStatus() != FlyStatus.STOP) {
			Thread.sleep(20);
		}
		assertEquals(2, flyManager.getCurrentStopIndex());
		assertEquals(116.41, scene.getCamera().getLongitude(), 1e-9);
		assertEquals(200, scene.getCamera().getAltitude(), 1e-3);
		// The list is read after stop() and must still hold exactly four events.
		flyManager.stop();
		synchronized (events) {
			assertEquals("[PLAY, PAUSE, PLAY, STOP]", events.toString());
		}
	}

	@Test
	public void sightlineTakesTargets() {
		Sightline sightline = new Sightline(scene);
		assertFalse("nothing to look at yet", sightline.build());
		sightline.setViewerPosition(new Point3D(116.39, 39.9, 50));
		// addTargetPoint returns each target's index.
		assertEquals(0, sightline.addTargetPoint(new Point3D(116.4, 39.9, 0)));
		assertEquals(1, sightline.addTargetPoint(new Point3D(116.41, 39.91, 20)));
		assertTrue(sightline.build());
		assertEquals(20, sightline.getTargetPoint(1).getZ(), 0);
		assertTrue(sightline.removeTargetPoint(0));
		assertEquals(1, sightline.getPointCount());
		assertEquals(50, sightline.getvViewerPosition().getZ(), 0);
		sightline.dispose();
	}

	@Test
	public void hypsometricSettingKeepsItsValues() {
		HypsometricSetting setting = new HypsometricSetting();
		setting.setInterval(10);
		setting.setMaxVisibleValue(120);
		setting.setDisplayMode(HypsometricSettingDisplayMode.HypsometricSettingDisplayModeFace);
		assertEquals(10, setting.getInterval(), 0);
		assertEquals(120, setting.getMaxVisibleValue(), 0);
		assertEquals(HypsometricSettingDisplayMode.HypsometricSettingDisplayModeFace, setting.getDisplayMode());
	}

	@Test
	public void selectionKeepsSelectedIds() throws Exception {
		Selection3D selection = scene.getLayers().get("T1F").getSelection();
		selection.add(3);
		selection.add(5);
		// Adding 3 a second time is ignored, so two IDs remain, in the order they were added.
		selection.add(3);
		assertEquals(2, selection.getCount());
		assertEquals(5, selection.get(1));
		// remove takes an ID: dropping 3 moves 5 to index 0.
		assertTrue(selection.remove(3));
		assertEquals(5, selection.get(0));
		selection.clear();
		flushRenderThread();
		assertEquals(0, selection.getCount());
	}

	@Test
	public void downloadReportsProgressAndEnd() throws Exception {
		// 3 << 20 is 3,145,728 bytes, each set to its index's low byte, so the copy can be
		// compared byte for byte.
		byte[] data = new byte[3 << 20];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		File source = tmp.newFile("tiles.bin");
		Files.write(source.toPath(), data);
		File target = new File(tmp.getRoot(), "copy.bin");
		final List<Double> progress = new ArrayList<Double>();
		final boolean[] downloaded = new boolean[1];
		DownloadManager manager = DownloadManager.getManager();
		manager.addProgressListener(new ProgressListener() {
			@Override
			public void progress(double total, double now) {
				// Each report is stored as the fraction done.
				progress.add(now / total);
			}
		});
		manager.addDownloadedListener(new DownloadedListener() {
			@Override
			public void downloaded(boolean flag) {
				downloaded[0] = flag;
			}
		});
		assertTrue(manager.loadWithUrl(source.toURI().toString(), target.getPath()));
		manager.downLoad();
		// Polls until the end is reported, idling the main looper each round so that callbacks
		// posted to it run.
		while (!downloaded[0]) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertArrayEquals(data, Files.readAllBytes(target.toPath()));
		// A file of this size must be reported in several steps, at least four.
		assertTrue(progress.size() >= 4);
		assertEquals(1.0, progress.get(progress.size() - 1), 0.2);
	}

	@Test
	public void servicesListNamesTheScenes() throws Exception {
		File service = tmp.newFile("scenes.txt");
		// The service file holds one scene name per line.
		Files.write(service.toPath(), "Mall\nPark\n".getBytes("UTF-8"));
		SceneServicesList list = new SceneServicesList();
		assertTrue(list.load(service.toURI().toString()));
		assertEquals(2, list.getSize());
		assertEquals("Park", list.getSceneName(1));
		assertFalse(list.load(new File(tmp.getRoot(), "none.txt").toURI().toString()));
		list.dispose();
	}

	/** Gives the control's surface a size, as the window does. */
	static void sizeView(SceneControl control, int width, int height) throws InterruptedException {
		// Format 0 and the new size go to each callback, and the flush waits until the render
		// thread has applied them.
		for (SurfaceHolder.Callback callback : shadowOf(control).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceChanged(control.getHolder(), 0, width, height);
		}
		flushRenderThread();
	}

	@Test
	public void cameraMovesOverTheScene() throws Exception {
		scene.zoom(2);
		flushRenderThread();
		// From altitude 300, the eye's distance at 45 is halved and turned back into an altitude
		// to get the expected value.
		double altitude = Camera.computeAltitude(Camera.computeDistance(300, 45) / 2, 45);
		assertEquals("the eye comes half as far", altitude, scene.getCamera().getAltitude(), 1e-3);
		// The pan moves 0.01 east and 0.01 south, from 116.39, 39.90 to 116.40, 39.89.
		scene.pan(0.01, -0.01);
		assertEquals(116.40, scene.getCamera().getLongitude(), 1e-9);
		assertEquals(39.89, scene.getCamera().getLatitude(), 1e-9);
		scene.flyToPoint(new Point3D(116.41, 39.92, 200), 1000);
		assertEquals(200, scene.getCamera().getAltitude(), 1e-3);
		scene.flyCircle(new GeoPoint3D(116.42, 39.93, 0), 1);
		assertEquals(116.42, scene.getCamera().getLongitude(), 1e-9);
		// The rectangle spans latitudes 39.7 to 39.68, whose middle is 39.69.
		scene.ensureVisible(new Rectangle2D(116.5, 39.7, 116.52, 39.68));
		assertEquals(39.69, scene.getCamera().getLatitude(), 1e-9);

		scene.viewEntire();
		assertEquals("the terrain's middle", 116.40, scene.getCamera().getLongitude(), 1e-9);
		// With the terrain hidden, viewEntire centres on the model layers instead.
		scene.getTerrainLayers().get(0).setVisible(false);
		scene.viewEntire();
		assertEquals("the layers' middle", 116.39, scene.getCamera().getLongitude(), 1e-9);
	}

	@Test
	public void pixelsConvertThroughTheCamera() throws Exception {
		sizeView(scene.sceneControl, 800, 600);
		// With heading 90, the view's top row meets the ground east of the camera, at the same
		// latitude.
		scene.setCamera(new Camera(116.39, 39.9, 300, AltitudeMode.ABSOLUTE, 90, 45));
		Point3D middle = scene.pixelToGlobe(new Point(400, 300));
		assertEquals(116.39, middle.getX(), 1e-9);
		Point3D top = scene.pixelToGlobe(new Point(400, 0), PixelToGlobeMode.TERRAINANDMODEL);
		assertTrue("the top looks east", top.getX() > 116.39);
		assertEquals(39.9, top.getY(), 1e-9);
		// A pixel turned into a globe point and back must land within a pixel of where it started.
		Point back = scene.globeToPixel(scene.pixelToGlobe(new Point(100, 50)));
		assertEquals(100, back.x, 1);
		assertEquals(50, back.y, 1);
	}

	@Test
	public void opensASceneFromItsService() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only /scenes/Park is served, so a request for any other scene, such as Zoo, gets the
		// server's 404 reply.
		server.createContext("/scenes/Park", exchange -> {
			byte[] body = "{\"name\": \"Park\", \"layers\": [{\"name\": \"trees\", \"type\": \"KML\"}]}"
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/scenes";
			// The two-argument open loads Park and its single KML layer, trees; the three-argument
			// form fails for Zoo and succeeds for Park, and getUrl then returns the base URL.
			assertTrue(scene.open(url, "Park"));
			assertEquals("Park", scene.getName());
			assertEquals("trees", scene.getLayers().get(0).getName());
			assertFalse(scene.open(url, "Zoo", ""));
			assertTrue(scene.open(url, "Park", ""));
			assertEquals(url, scene.getUrl());
		} finally {
			server.stop(0);
		}
	}

	@Test(timeout = 20000)
	public void touchesPanAndZoomTheCamera() throws Exception {
		SceneControl control = scene.sceneControl;
		sizeView(control, 800, 600);
		control.setAction(Action3D.PANSELECT3D);
		assertEquals(Action3D.PANSELECT3D, control.getAction());
		// A pan-select drag from the centre, 100 pixels to the right; the ground point (116.39,
		// 39.9) must end at x 500.
		control.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
		control.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 300, 0));
		flushRenderThread();
		assertEquals("the ground follows the finger", 500, scene.globeToPixel(new Point3D(116.39, 39.9, 0)).x, 1);

		double distance = Camera.computeDistance(scene.getCamera().getAltitude(), 45);
		// ACTION_POINTER_DOWN with pointer index 1 packed into the action's index bits is the
		// second finger going down.
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// The fingers start 100 pixels apart and spread to 200, twice as far, so the camera's
		// distance should halve. The looper is run for 3 s of clock, and the loop below polls
		// until the distance halves, bounded by the test timeout.
		control.onTouchEvent(twoFingers(secondDown, 450, 550));
		control.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 400, 600));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		while (Math.abs(Camera.computeDistance(scene.getCamera().getAltitude(), 45) - distance / 2) > 1e-3) {
			Thread.sleep(20);
		}
	}

	/** Two fingers at x1 and x2 on the middle row. */
	private static MotionEvent twoFingers(int action, int x1, int x2) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x1 : x2;
			coords[i].y = 300;
		}
		// The arguments are downTime 0, eventTime 20 and pointer count 2, then meta state and
		// button state 0, precision 1 in x and y, and device, edge flags, source and flags all 0.
		return MotionEvent.obtain(0, 20, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void layersTellTheirBoundsDataAndAttributes() throws Exception {
		Layer3D t1f = scene.getLayers().get("T1F");
		assertTrue(t1f.isSelectable());
		t1f.setSelectable(false);
		assertFalse(t1f.isSelectable());
		assertEquals("T1F.osgb", t1f.getDataName());
		assertEquals(39.901, t1f.getBounds().getTop(), 1e-9);
		// Hiding the layer in viewport 1 leaves viewport 0 as it was.
		t1f.setVisibleInViewport(1, false);
		assertFalse(t1f.getVisibleInViewport(1));
		assertTrue(t1f.getVisibleInViewport(0));
		TerrainLayer dem = scene.getTerrainLayers().get(0);
		assertTrue(dem.isVisible());
		assertEquals("Ground", dem.getCaption());
		assertEquals(39.93, dem.getBounds().getTop(), 1e-9);

		// A second scene of the same workspace, Street, is opened over Mall; selecting feature 2
		// of Shops gives its attributes both by field name and by index.
		assertTrue(scene.open("Street"));
		Layer3D shops = scene.getLayers().get("Shops");
		assertEquals("Floor", shops.getFieldInfos().get(1).getName());
		shops.getSelection().add(2);
		Feature3D shop = shops.getSelection().toFeature3D();
		assertEquals("Books", shop.getFieldValue("Name"));
		assertEquals(2, shop.getFieldValue(1));
	}

	@Test
	public void selectionTakesAndDropsRanges() {
		Selection3D selection = scene.getLayers().get("T1F").getSelection();
		// addRange returns how many IDs were added, and removeRange(0, 2) drops two from index 0,
		// leaving 9.
		assertEquals(3, selection.addRange(new int[] { 4, 7, 9 }));
		assertEquals(2, selection.removeRange(0, 2));
		assertEquals(1, selection.getCount());
		assertEquals(9, selection.get(0));
	}

	@Test
	public void hypsometricSettingKeepsColoursOpacityAndLowestHeight() {
		HypsometricSetting setting = new HypsometricSetting();
		ColorDictionary colors = new HypsometricSetting().getColorDictionary();
		// The dictionary comes from another setting, and the stored one is compared by handle.
		setting.setColorDictionary(colors);
		setting.setOpacity(0.6);
		setting.setMinVisibleValue(20);
		assertEquals(colors.getHandle(), setting.getColorDictionary().getHandle());
		assertEquals(0.6, setting.getOpacity(), 0);
		assertEquals(20, setting.getMinVisibleValue(), 0);
	}
	@Test
	public void featuresKeepTheirSettingsOrderAndKml() throws Exception {
		Feature3Ds features = scene.getLayers().addLayerWith("cars.kml", Layer3DType.KML, false, "Cars").getFeatures();
		Feature3D car = new Feature3D();
		assertTrue("a new feature is visible", car.isVisible());
		car.setName("car");
		car.setDescription("red");
		car.setVisible(false);
		car.setGeometry(new GeoPoint3D(10, 20, 5));
		car.setCamera(new Camera(10, 20, 500, AltitudeMode.ABSOLUTE, 30, 45));
		assertEquals("red", new Feature3D(car).getDescription());
		// add stores its own feature, which is renamed bike while car keeps its name. After the
		// inserts the list is floor, car, bike, and exchange(1, 2) turns it into floor, bike, car.
		features.add(car).setName("bike");
		features.insert(0, car);
		Feature3Ds floor = features.insert(0, new Feature3Ds());
		floor.setName("floor");
		floor.setVisible(false);
		floor.add(car);
		// The car added to the group is cleared again, leaving the group empty.
		floor.clear();
		features.exchange(1, 2);
		// A group that is added and removed again leaves three items.
		features.remove(features.add(new Feature3Ds()));
		File kml = new File(tmp.getRoot(), "cars.kml");
		features.toKMLFile(kml.getPath());

		Feature3Ds read = new Feature3Ds();
		assertTrue(read.fromKMLFile(kml.getPath()));
		assertEquals(3, read.getCount());
		Feature3Ds readFloor = (Feature3Ds) read.get(0);
		assertEquals("floor", readFloor.getName());
		assertFalse(readFloor.isVisible());
		assertEquals(0, readFloor.getCount());
		assertEquals("bike", ((Feature3D) read.get(1)).getName());
		Feature3D readCar = new Feature3D();
		// The car is also round-tripped through its own KML string, keeping its name, description,
		// visibility, camera and geometry.
		assertTrue(readCar.fromKML(((Feature3D) read.get(2)).toKML()));
		assertEquals("car", readCar.getName());
		assertEquals("red", readCar.getDescription());
		assertFalse(readCar.isVisible());
		assertEquals(500, readCar.getCamera().getAltitude(), 1e-6);
		assertEquals(30, readCar.getCamera().getHeading(), 1e-9);
		assertEquals(10, readCar.getGeometry().getInnerPoint().getX(), 0);
	}

	@Test
	public void flyRoutesKeepTheirSettingsAndFlyTheCurrentRoute() throws Exception {
		Route tour = new Route();
		tour.setName("tour");
		tour.setAltitudeFixed(true);
		RouteStops stops = tour.getStops();
		for (int i = 0; i < 3; i++) {
			RouteStop stop = new RouteStop();
			stop.setName("stop" + i);
			stop.setCamera(new Camera(10 + 0.01 * i, 20, 500 + 100 * i, AltitudeMode.ABSOLUTE, 30, 45));
			stops.add(stop);
		}
		// A copy of stop 0 is inserted at 1 and removed again, leaving stop0, stop1 and stop2.
		RouteStop extra = new RouteStop(stops.get(0));
		extra.setName("extra");
		assertTrue(stops.insert(1, extra));
		assertTrue(stops.remove(1));
		stops.setStartIndex(1);
		stops.get(1).setWaitTime(0.2);
		stops.get(1).setDuration(0.3);
		stops.get(1).setTurnTime(0.1);
		RouteStop read = new RouteStop();
		// stop1's XML keeps its name, its timing and its camera altitude, 500 + 100 = 600.
		assertTrue(read.fromXML(stops.get(1).toXML()));
		assertEquals("stop1", read.getName());
		assertEquals(0.1, read.getTurnTime(), 0);
		assertEquals(600, read.getCamera().getAltitude(), 1e-9);
		Route back = new Route();
		assertTrue(back.fromXML(tour.toXML()));
		assertTrue(back.isAltitudeFixed());
		back.setName("back");
		// The route read back is renamed back and then emptied, so the file below holds an empty
		// route before tour.
		back.getStops().set(0, read);
		assertEquals("stop1", back.getStops().get(0).getName());
		back.getStops().clear();
		assertEquals(0, back.getStops().getCount());

		File file = new File(tmp.getRoot(), "routes.xml");
		Files.write(file.toPath(), ("<Routes>" + back.toXML() + tour.toXML() + "</Routes>").getBytes("UTF-8"));
		FlyManager flyManager = scene.getFlyManager();
		Routes routes = flyManager.getRoutes();
		assertTrue(routes.fromFile(file.getPath()));
		assertEquals("tour", routes.getRouteName(1));
		// tour is read last, so it becomes route 1 and the current route.
		assertEquals("the last route read is current", 1, routes.getCurrentRouteIndex());
		assertEquals(0.5, flyManager.getDuration(), 1e-9);
		flyManager.play();
		while (flyManager.getStatus() != FlyStatus.STOP) {
			Thread.sleep(20);
		}
		// The flight ends at the last stop's longitude, 10.02, while with the altitude fixed the
		// height stays at the start stop's 600.
		assertEquals(1.0, flyManager.getProgress(), 0);
		assertEquals(10.02, scene.getCamera().getLongitude(), 1e-9);
		assertEquals("the start stop's altitude is kept", 600, scene.getCamera().getAltitude(), 1e-6);
		// Removing the empty route 0 shifts tour, and the current index with it, to 0.
		assertTrue(routes.remove(0));
		assertEquals(0, routes.indexOf("tour"));
		assertEquals(0, routes.getCurrentRouteIndex());
	}

	@Test
	public void sightlineTargetsAreSetAndRemoved() {
		Sightline sightline = new Sightline(scene);
		sightline.setViewerPosition(new Point3D(10, 20, 50));
		sightline.addTargetPoint(new Point3D(10.01, 20, 0));
		// setTargetPoint replaces target 0 in place.
		sightline.setTargetPoint(new Point3D(10.02, 20.01, 30), 0);
		assertEquals(30, sightline.getTargetPoint(0).getZ(), 0);
		assertTrue(sightline.build());
		sightline.clearResult();
		sightline.removeAllTargetPoints();
		assertEquals(0, sightline.getPointCount());
		assertFalse("nothing left to look at", sightline.build());
		sightline.dispose();
	}

	@Test
	public void downloadStopsGoesOnAndClearsTheCache() throws Exception {
		final byte[] data = new byte[2 << 20];
		// 2 << 20 is 2,097,152 random bytes from a fixed seed, and half is 1,048,576.
		new java.util.Random(1).nextBytes(data);
		final int half = data.length / 2;
		final CountDownLatch release = new CountDownLatch(1);
		final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool lets the first response block on the latch while a later request is
		// served.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/tiles.bin", exchange -> {
			exchange.sendResponseHeaders(200, data.length);
			try (OutputStream out = exchange.getResponseBody()) {
				// The first request sends half the body, flushes, and holds back the rest until
				// released; later requests get the whole body at once, and the header always
				// announces the full length.
				boolean first = requests.getAndIncrement() == 0;
				out.write(data, 0, first ? half : data.length);
				out.flush();
				if (first) {
					release.await();
					out.write(data, half, data.length - half);
				}
			} catch (Exception e) {
				// the client went away
			}
		});
		server.start();
		File folder = tmp.newFolder("cache");
		File target = new File(folder, "tiles.bin");
		final List<Boolean> ends = new ArrayList<Boolean>();
		DownloadManager manager = DownloadManager.getManager();
		manager.addDownloadedListener(new DownloadedListener() {
			@Override
			public void downloaded(boolean flag) {
				ends.add(flag);
			}
		});
		try {
			assertTrue(manager.loadWithUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/tiles.bin",
					folder.getPath(), "tiles.bin"));
			manager.downLoad();
			// Stops once the first half is on disk and then releases the server; the aborted
			// transfer must end with false and leave exactly the half.
			while (target.length() < half) {
				Thread.sleep(10);
			}
			manager.stopDownload();
			release.countDown();
			awaitEnds(ends, 1);
			assertEquals(Boolean.FALSE, ends.get(0));
			assertEquals(half, target.length());
			// The second request gets the whole body, and the file must then equal the data, not
			// half plus whole.
			manager.downLoad();
			awaitEnds(ends, 2);
			assertEquals(Boolean.TRUE, ends.get(1));
			assertArrayEquals(data, Files.readAllBytes(target.toPath()));
		} finally {
			server.stop(0);
		}
		// Given a name, one cached file is deleted; given only the folder, every file in it goes.
		assertTrue(manager.ClearCacheFile(folder.getPath(), "tiles.bin"));
		assertFalse(target.exists());
		Files.write(new File(folder, "old.bin").toPath(), data);
		assertTrue(manager.ClearCacheFile(folder.getPath()));
		assertEquals(0, folder.list().length);
	}

	private static void awaitEnds(List<Boolean> ends, int count) throws InterruptedException {
		// Polls until count ends have been reported, idling the main looper so that callbacks
		// posted to it run.
		while (ends.size() < count) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void layersAddAtTheHeadAndTellTheirRemoval() {
		Layer3Ds layers = scene.getLayers();
		// With true, the new layer goes to index 0, pushing T2F from 2 to 3.
		Layer3D cars = layers.addLayerWith("cars.kml", Layer3DType.KML, true, "Cars");
		assertEquals("Cars", cars.getName());
		assertSame(cars, layers.get(0));
		assertEquals("T2F", layers.get(3).getName());
		// T_1F and T1F are told apart by name: removing the first leaves the second at index 1.
		assertTrue(layers.removeLayerWithName("T_1F"));
		assertEquals("T1F", layers.get(1).getName());
		assertTrue(layers.removeLayerWithIndex(0));
		assertEquals("T1F", layers.get(0).getName());
		assertNull(layers.get("Cars"));
	}

	@Test
	public void clearedFeaturesStayInUse() {
		Feature3Ds features = scene.getLayers().addLayerWith("cars.kml", Layer3DType.KML, false, "Cars").getFeatures();
		Feature3D car = new Feature3D();
		car.setName("car");
		features.add(car);
		// The collection stays usable after clear, and the same feature object can be added again.
		features.clear();
		assertEquals(0, features.getCount());
		features.add(car);
		assertEquals("car", ((Feature3D) features.get(0)).getName());
	}

	@Test
	public void downloadManagerIsMadeAnewAfterDispose() throws Exception {
		// getManager hands out a working manager again after the shared one is disposed.
		DownloadManager.getManager().dispose();
		File source = tmp.newFile("tiles.bin");
		assertTrue(DownloadManager.getManager().loadWithUrl(source.toURI().toString(), new File(tmp.getRoot(), "copy.bin").getPath()));
	}

	@Test
	public void flyListenerMayRemoveItselfWhenCalled() {
		final FlyManager flyManager = scene.getFlyManager();
		final List<FlyStatus> events = java.util.Collections.synchronizedList(new ArrayList<FlyStatus>());
		flyManager.addStatusChangedListener(new StatusChangedListener() {
			@Override
			public void statusChanged(StatusChangedEvent event) {
				// The first listener removes itself while being notified, and the second must
				// still hear PLAY.
				flyManager.removeStatusChangedListener(this);
			}
		});
		flyManager.addStatusChangedListener(new StatusChangedListener() {
			@Override
			public void statusChanged(StatusChangedEvent event) {
				events.add(event.getNewStatus());
			}
		});
		Route route = new Route();
		RouteStop stop = new RouteStop();
		stop.setCamera(new Camera(116.39, 39.9, 100));
		route.getStops().add(stop);
		flyManager.getRoutes().add(route);
		flyManager.play();
		flyManager.stop();
		assertEquals(FlyStatus.PLAY, events.get(0));
	}

	@Test
	public void onlineLoginTellsItsListenerOfAFailedConnection() throws Exception {
		// A free port is taken and closed at once, so a connection to it is refused.
		java.net.ServerSocket socket = new java.net.ServerSocket(0);
		String closed = "https://127.0.0.1:" + socket.getLocalPort() + "/login";
		socket.close();
		String sso = org.robolectric.util.ReflectionHelpers.getStaticField(OLAccountManager.class, "ssoLoginUrl");
		// The login URL is a private static field; it is swapped by reflection for the closed port
		// and restored in finally.
		org.robolectric.util.ReflectionHelpers.setStaticField(OLAccountManager.class, "ssoLoginUrl", closed);
		final CountDownLatch failed = new CountDownLatch(1);
		try {
			OLAccountManager.loginWithUsernameComplete("walker", "secret", new OLAccountManager.LoginCallBackListenner() {
				@Override
				public void onSuccess(String message) {
				}

				@Override
				public void onFailure(String message) {
					failed.countDown();
				}
			});
			// Waits up to 10 s for onFailure; onSuccess does nothing here.
			assertTrue("the listener hears of the failure", failed.await(10, java.util.concurrent.TimeUnit.SECONDS));
		} finally {
			org.robolectric.util.ReflectionHelpers.setStaticField(OLAccountManager.class, "ssoLoginUrl", sso);
		}
	}
}
