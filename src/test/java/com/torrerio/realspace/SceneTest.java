package com.torrerio.realspace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.GeoPoint3D;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point3D;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each job runs on the scene "Mall" of src/test/resources/scene/mall.sxwu, opened in a SceneControl. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private Scene scene;

	/** Opens the workspace's scene in a SceneControl whose surface has been created. */
	public static Scene openScene(SceneControl control) throws Exception {
		while (SceneControl.mRenderThread.handler == null) {
			Thread.sleep(5);
		}
		SurfaceHolder holder = control.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(control).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		while (control.getHandle() == 0) {
			Thread.sleep(5);
		}
		Workspace workspace = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setServer(new File(SceneTest.class.getResource("/scene/mall.sxwu").toURI()).getPath());
		assertTrue(workspace.open(info));
		Scene scene = control.getScene();
		scene.setWorkspace(workspace);
		assertTrue(scene.open("Mall"));
		return scene;
	}

	/** Waits for what was posted to the render thread so far. */
	static void flushRenderThread() throws InterruptedException {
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
		SceneControl.mRenderThread.handler.getLooper().quit();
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
		Layer3D cars = layers.addLayerWith("cars.kml", Layer3DType.KML, false, "Cars");
		assertEquals("Cars", cars.getName());
		assertEquals(3, layers.indexOf("Cars"));
		assertNull("a taken name is refused", layers.addLayerWith("x.kml", Layer3DType.KML, false, "Cars"));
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
		scene.flyToCamera(new Camera(116.4, 39.95, 800, AltitudeMode.ABSOLUTE, 30, 60),
				UgcEnums.getUGCValue(AltitudeMode.RELATIVE_TO_GROUND), true);
		scene.setCamera(new Camera(116.5, 39.8, 500));
		Camera camera = scene.getCamera();
		assertEquals(116.5, camera.getLongitude(), 1e-9);
		assertEquals(500, camera.getAltitude(), 1e-3);
		assertEquals("setCamera keeps the mode", AltitudeMode.RELATIVE_TO_GROUND, camera.getAltitudeMode());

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
		Feature3D added = features.add(car);
		assertEquals(116.39, added.getGeometry().getInnerPoint().getX(), 0);
		Feature3Ds floor = features.add(new Feature3Ds());
		Feature3D nested = floor.add(car);
		assertNotEquals(added.getID(), nested.getID());
		assertSame(added, features.findFeature(added.getID(), Feature3DSearchOption.ROOTFEATURES));
		assertNull(features.findFeature(nested.getID(), Feature3DSearchOption.ROOTFEATURES));
		assertSame(nested, features.findFeature(nested.getID(), Feature3DSearchOption.ALLFEATURES));
		assertEquals(2, features.findFeature("car", Feature3DSearchOption.ALLFEATURES).length);

		features.remove(nested.getID());
		flushRenderThread();
		assertEquals(0, floor.getCount());
		assertEquals(1, features.findFeature("car", Feature3DSearchOption.ALLFEATURES).length);
	}

	@Test
	public void trackingLayerKeepsTaggedGeometries() {
		TrackingLayer3D tracking = scene.getTrackingLayer();
		assertEquals(0, tracking.add(new GeoPoint3D(116.39, 39.9, 12), "car"));
		assertEquals(1, tracking.add(new GeoPoint3D(116.4, 39.9, 0), "gate"));
		assertEquals(1, tracking.indexOf("gate"));
		Geometry car = tracking.get(0);
		assertEquals(116.39, car.getInnerPoint().getX(), 0);
		car.dispose();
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
				synchronized (events) {
					events.add(event.getNewStatus());
				}
			}
		});
		Route route = new Route();
		route.setName("tour");
		route.setSpeed(2000);
		for (int i = 0; i < 3; i++) {
			RouteStop stop = new RouteStop();
			stop.setName("stop" + i);
			stop.setCamera(new Camera(116.39 + 0.01 * i, 39.9, 100 + 50 * i, AltitudeMode.ABSOLUTE, 0, 60));
			route.getStops().add(stop);
		}
		assertEquals(0, flyManager.getRoutes().add(route));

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
		selection.add(3);
		assertEquals(2, selection.getCount());
		assertEquals(5, selection.get(1));
		assertTrue(selection.remove(3));
		assertEquals(5, selection.get(0));
		selection.clear();
		flushRenderThread();
		assertEquals(0, selection.getCount());
	}

	@Test
	public void downloadReportsProgressAndEnd() throws Exception {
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
		while (!downloaded[0]) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertArrayEquals(data, Files.readAllBytes(target.toPath()));
		assertTrue(progress.size() >= 4);
		assertEquals(1.0, progress.get(progress.size() - 1), 0.2);
	}

	@Test
	public void servicesListNamesTheScenes() throws Exception {
		File service = tmp.newFile("scenes.txt");
		Files.write(service.toPath(), "Mall\nPark\n".getBytes("UTF-8"));
		SceneServicesList list = new SceneServicesList();
		assertTrue(list.load(service.toURI().toString()));
		assertEquals(2, list.getSize());
		assertEquals("Park", list.getSceneName(1));
		assertFalse(list.load(new File(tmp.getRoot(), "none.txt").toURI().toString()));
		list.dispose();
	}
}
