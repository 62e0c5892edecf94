/*
 * Tests Map, MapView and their layers against a small workspace that openMap writes to external
 * storage. MapControlTest and MapEditViewTest build on openMap too. Its extent, POI record IDs and
 * 400 by 200 image size are what their pixel arithmetic assumes. The tests cover view arithmetic
 * and locked bounds, layer collections and groups, tracking and screen layers, callouts and
 * action-change events. They also cover OpenGL mode, saveAs, hit testing and selections.
 */
package com.torrerio.mapping;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Environment;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.TextStyle;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;
import com.torrerio.data.WorkspaceType;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {

	/** A MapView showing THTMap: roads under points of interest (Kind, Height), 0.02 by 0.01 degrees;
	 * a grid Dem and an empty region dataset Park. */
	public static MapView openMap() throws Exception {
		File dir = new File(android.os.Environment.getExternalStorageDirectory(), "SuperMap/ParkingData");
		dir.mkdirs();
		// The workspace is written as JSON with backticks turned into double quotes by the replace
		// below. Files.write replaces any file of that name, so each call writes this content
		// afresh. POIs are listed in the order that gives IDs 1 to 3, and the road's corners give
		// the 0.02 by 0.01 degree extent.
		Files.write(new File(dir, "ParkingMap.smwu").toPath(), ("{`datasources`: [{`alias`: `ParkingData`, `datasets`: ["
				+ "{`name`: `Road`, `type`: `LINE`, `records`: [{`geometry`: [[[106.56, 26.44], [106.58, 26.45]]]}]},"
				+ "{`name`: `POI`, `type`: `POINT`, `fields`: [{`name`: `Kind`, `type`: `INT32`}, {`name`: `Height`, `type`: `DOUBLE`}],"
				+ " `records`: [{`geometry`: [106.57, 26.445], `Kind`: 1, `Height`: 2}, {`geometry`: [106.565, 26.442], `Kind`: 2,"
				+ " `Height`: 8}, {`geometry`: [106.575, 26.448], `Kind`: 1, `Height`: 5}]},"
				+ "{`name`: `Dem`, `type`: `GRID`, `noValue`: -9999, `values`: [[1, 2], [3, -9999], [4, 4]]},"
				+ "{`name`: `Park`, `type`: `REGION`}]}],"
				+ " `maps`: [{`name`: `THTMap`, `layers`: [`Road@ParkingData`, `POI@ParkingData`]}]}").replace('`', '"')
				.getBytes("UTF-8"));
		Workspace ws = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setType(WorkspaceType.SMWU);
		info.setServer("sdcard/SuperMap/ParkingData/ParkingMap.smwu");
		// Every test that calls openMap depends on this open succeeding.
		assertTrue(ws.open(info));
		MapView view = new MapView(RuntimeEnvironment.getApplication());
		Map map = view.getMapControl().getMap();
		map.setWorkspace(ws);
		assertTrue(map.open("THTMap"));
		// With viewEntire's 0.02 by 0.01 degrees, this size gives 0.00005 degrees a pixel both
		// ways.
		map.setImageSize(400, 200);
		return view;
	}

	@Test
	public void opensWorkspaceMapAndRefreshes() throws Exception {
		MapView view = openMap();
		Map map = view.getMapControl().getMap();
		final int[] refreshed = { 0 };
		view.getMapControl().setRefreshListener(new RefreshListener() {
			@Override
			public void mapRefresh() {
				refreshed[0]++;
			}
		});
		map.refresh();
		// The refresh is only counted after the main looper has run its pending tasks.
		ShadowLooper.idleMainLooper();

		assertEquals(1, refreshed[0]);
		assertEquals(2, map.getLayers().getCount());
		// The map lists Road before POI, yet index 0 is POI, so the later-listed layer comes first
		// in Layers.
		assertEquals("POI@ParkingData", map.getLayers().get(0).getName());
		assertEquals(106.57, map.getCenter().getX(), 1e-9);
	}

	@Test
	public void viewFollowsCentreScaleAndSize() throws Exception {
		Map map = openMap().getMapControl().getMap();
		map.viewEntire();
		assertEquals(0.02, map.getViewBounds().getWidth(), 1e-9);
		assertEquals(0.01, map.getViewBounds().getHeight(), 1e-9);
		// 400 pixels over 0.02 degrees of 111319.49 m, at 96 DPI (0.0254 / 96 m a pixel)
		assertEquals(0.0254 / 96 / (0.00005 * 111319.49), map.getScale(), 1e-12);
		Point2D corner = map.pixelToMap(new Point(0, 0));
		assertEquals(106.56, corner.getX(), 1e-9);
		assertEquals(26.45, corner.getY(), 1e-9);
		// The centre of the extent maps to the centre pixel of the 400 by 200 image.
		assertEquals(new Point(200, 100), map.mapToPixel(new Point2D(106.57, 26.445)));

		map.zoom(2);
		assertEquals(0.01, map.getViewBounds().getWidth(), 1e-9);
		// pan adds its offsets in degrees: 106.57 + 0.001 and 26.445 − 0.001.
		map.pan(0.001, -0.001);
		assertEquals(106.571, map.getCenter().getX(), 1e-9);
		assertEquals(26.444, map.getCenter().getY(), 1e-9);

		map.setLockedViewBounds(new Rectangle2D(106.56, 26.45, 106.58, 26.44));
		map.setViewBoundsLocked(true);
		// After zoom(2) the view is 0.01 by 0.005, so a centre outside the locked bounds is
		// clamped to 106.58 − 0.005 = 106.575 and 26.44 + 0.0025 = 26.4425.
		map.setCenter(new Point2D(106.60, 26.40));
		assertEquals(106.575, map.getCenter().getX(), 1e-9);
		assertEquals(26.4425, map.getCenter().getY(), 1e-9);
		// zooming out by 10 would be 0.1 wide, but the locked bounds cap the width at 0.02.
		map.zoom(0.1);
		assertEquals(0.02, map.getViewBounds().getWidth(), 1e-9);
	}

	@Test
	public void mapWithoutAControlKeepsItsImageSizeAcrossOpenAndClose() throws Exception {
		// A Map built from the workspace with no control; the image size set here must hold across
		// open and close, so the centre still maps to (200, 100).
		Map map = new Map(openMap().getMapControl().getMap().getWorkspace());
		map.setImageSize(400, 200);
		Point2D centre = new Point2D(106.57, 26.445);
		assertTrue(map.open("THTMap"));
		map.setCenter(centre);
		map.setScale(1e-5);
		assertEquals(new Point(200, 100), map.mapToPixel(centre));
		map.close();
		map.setCenter(centre);
		map.setScale(1e-5);
		assertEquals(new Point(200, 100), map.mapToPixel(centre));
		assertEquals(400, map.getImageSizeWidth());
	}

	@Test
	public void checkedMistakeSaysWhatIsWrong() throws Exception {
		try {
			openMap().getMapControl().getMap().setScale(-1);
			fail();
		} catch (IllegalArgumentException e) {
			// The message gives the argument name, a newline, then the reason.
			assertEquals("value\nMap scale should be positive.", e.getMessage());
		}
	}

	@Test
	public void layersAddMoveGroupFindAndRemove() throws Exception {
		Map map = openMap().getMapControl().getMap();
		Layers layers = map.getLayers();
		Dataset road = map.getWorkspace().getDatasources().get("ParkingData").getDatasets().get("Road");

		// A second layer of the same dataset gets the suffix #1 and goes in at index 0, so
		// moveToBottom(0) sends it to index 2, leaving POI at 0.
		Layer second = layers.add(road, true);
		assertEquals("Road@ParkingData#1", second.getName());
		assertEquals(3, layers.getCount());
		assertTrue(layers.moveToBottom(0));
		assertEquals(2, layers.indexOf("Road@ParkingData#1"));

		Layer poi = layers.get("POI@ParkingData");
		poi.setVisible(false);
		poi.setSelectable(false);
		assertFalse(layers.get(0).isVisible());
		assertFalse(layers.get(0).isSelectable());

		LayerGroup group = layers.addGroup("Group");
		// Moving POI into the group takes it out of the top level, and the group takes its place,
		// so the count stays 3.
		assertTrue(group.add(poi));
		assertSame(group, poi.getParentGroup());
		assertSame(poi, group.get(0));
		assertEquals(-1, layers.indexOf("POI@ParkingData"));
		assertEquals(3, layers.getCount());

		assertTrue(layers.remove(second));
		assertEquals(2, layers.getCount());
		assertNull(layers.get("Road@ParkingData#1"));
	}

	@Test
	public void calloutIsLaidOutAtItsMapPoint() throws Exception {
		MapView view = openMap();
		view.getMapControl().getMap().viewEntire();
		android.view.View content = new android.view.View(view.getContext());
		content.setMinimumWidth(40);
		content.setMinimumHeight(30);
		CallOut callout = new CallOut(view.getContext(), content);
		callout.setStyle(CalloutAlignment.BOTTOM);
		callout.setLocation(106.57, 26.445);
		view.addCallout(callout, "poi");

		view.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 200);

		assertSame(callout, view.getCallOut("poi"));
		// BOTTOM alignment puts the callout's bottom on the point's pixel row 100 and centres it
		// on x 200.
		assertEquals(200 - callout.getMeasuredWidth() / 2, callout.getLeft());
		assertEquals(100, callout.getBottom());
		view.removeCallOut("poi");
		assertNull(view.getCallOut("poi"));
	}

	@Test
	public void trackingLayerKeepsTaggedGeometries() throws Exception {
		TrackingLayer tracking = openMap().getMapControl().getMap().getTrackingLayer();
		// add returns the index of the new geometry; removing index 0 moves "result" down to 0.
		assertEquals(0, tracking.add(new GeoPoint(new Point2D(106.57, 26.445)), "start"));
		assertEquals(1, tracking.add(new GeoPoint(new Point2D(106.58, 26.45)), "result"));

		assertEquals(1, tracking.indexOf("result"));
		assertEquals(106.58, ((GeoPoint) tracking.get(1)).getX(), 1e-9);
		assertTrue(tracking.remove(0));
		assertEquals("result", tracking.getTag(0));
		tracking.clear();
		assertEquals(0, tracking.getCount());
	}

	@Test
	public void screenLayerFindsAndRemovesByTag() throws Exception {
		ScreenLayer screen = openMap().getMapControl().getMap().getScreenLayer();
		screen.add(new GeoPoint(new Point2D(10, 20)), "mark");
		screen.add(new GeoPoint(new Point2D(30, 40)), "car");
		screen.add(new GeoPoint(new Point2D(50, 60)), "mark");

		// get(tag) gives every index with that tag, and remove(tag) removes them all, leaving
		// "car" alone at 0.
		assertArrayEquals(new int[] { 0, 2 }, screen.get("mark"));
		assertEquals(30, ((GeoPoint) screen.get(1)).getX(), 1e-9);
		assertTrue(screen.remove("mark"));
		assertEquals(1, screen.getCount());
		assertEquals("car", screen.getTag(0));
	}

	@Test
	public void actionChangeIsReported() throws Exception {
		MapControl control = openMap().getMapControl();
		final int[] seen = new int[2];
		control.addActionChangedListener(new ActionChangedListener() {
			@Override
			public void actionChanged(Action newAction, Action oldAction) {
				seen[0] = newAction.value();
				seen[1] = oldAction.value();
			}
		});
		control.setAction(Action.SELECT);

		assertEquals(Action.SELECT.value(), control.getAction().value());
		// The old action PAN is what a new control starts with.
		assertArrayEquals(new int[] { Action.SELECT.value(), Action.PAN.value() }, seen);
	}

	@Test
	public void openGLModeViewAnswersAsTheBitmapOne() throws Exception {
		// OpenGL mode is global, so the finally block turns it off again; panTo with duration 0
		// must still move the centre.
		Environment.setOpenGLMode(true);
		try {
			MapControl control = openMap().getMapControl();
			Map map = control.getMap();
			assertEquals(2, map.getLayers().getCount());
			assertTrue(control.panTo(new Point2D(106.565, 26.442), 0));
			assertEquals(106.565, map.getCenter().getX(), 1e-9);
			control.setAction(Action.SELECT);
			assertEquals(Action.SELECT.value(), control.getAction().value());
		} finally {
			Environment.setOpenGLMode(false);
		}
	}

	@Test
	public void fullScreenDrawingOffResetsTheAngleAndSaveAsWritesTheMap() throws Exception {
		Map map = openMap().getMapControl().getMap();
		map.setFullScreenDrawModel(true);
		map.setAngle(30);
		assertTrue(map.isFullScreenDrawModel());
		// Turning full-screen drawing off resets the 30 degree angle to 0.
		map.setFullScreenDrawModel(false);
		assertEquals(0, map.getAngle(), 0);

		map.getLayers().add(map.getWorkspace().getDatasources().get("ParkingData").getDatasets().get("Park"), true);
		// Park goes in at the top, so the reopened map lists Park at 0 and Road, listed first in
		// the workspace file, at 2.
		assertTrue(map.saveAs("Parks"));
		Workspace ws = new Workspace();
		ws.open(map.getWorkspace().getConnectionInfo());
		Map saved = new Map(ws);
		assertTrue(saved.open("Parks"));
		assertEquals("Park@ParkingData", saved.getLayers().get(0).getName());
		assertEquals("Road@ParkingData", saved.getLayers().get(2).getName());
	}

	@Test
	public void layersRemoveRangeHitTestAndSelectionsFromRecordsets() throws Exception {
		Map map = openMap().getMapControl().getMap();
		Layers layers = map.getLayers();
		Layer poi = layers.get("POI@ParkingData");
		// The point is 0.0001 from POI 2, within the 0.001 tolerance, while POI 1 is about 0.005
		// away, so only ID 2 is hit.
		Selection hit = poi.hitTest(new Point2D(106.5651, 26.4421), 0.001);
		assertEquals(1, hit.getCount());
		assertEquals(2, hit.toRecordset().getID());
		assertTrue(poi.isVisibleScale(1e-4));
		// 1e-4 is now below the layer's minimum visible scale.
		poi.setMinVisibleScale(1e-3);
		assertFalse(poi.isVisibleScale(1e-4));

		Selection selection = new Selection((DatasetVector) poi.getDataset());
		// The selection starts as IDs 1, 2 and 3; removing 2 leaves 1 and 3, and removing one item
		// from index 0 leaves 3.
		assertTrue(selection.fromRecordset(((DatasetVector) poi.getDataset()).getRecordset(false, CursorType.STATIC)));
		assertTrue(selection.remove(2));
		assertEquals(1, selection.removeRange(0, 1));
		assertEquals(3, selection.get(0));

		assertEquals(2, layers.removeRange(0, 2));
		assertEquals(0, layers.getCount());
	}

	@Test
	public void trackingLayerHitsLabelsAndKeepsUserFields() throws Exception {
		TrackingLayer tracking = openMap().getMapControl().getMap().getTrackingLayer();
		tracking.add(new GeoPoint(new Point2D(106.57, 26.445)), "start");
		tracking.add(new GeoPoint(new Point2D(106.58, 26.45)), "result");
		assertTrue(tracking.set(0, new GeoPoint(new Point2D(106.56, 26.44))));
		assertTrue(tracking.setTag(0, "car"));
		assertEquals(0, tracking.hitTest(new Point2D(106.5601, 26.4401), 0.001));
		// After set(0, …) nothing lies at the old start point; the "result" point is 0.01 away,
		// outside the tolerance.
		assertEquals(-1, tracking.hitTest(new Point2D(106.57, 26.445), 0.001));
		assertEquals(0, tracking.indexOf("car"));

		assertTrue(tracking.addLabel("car", new TextStyle(), true, false));
		assertTrue(tracking.removeLabel("car"));
		assertFalse(tracking.removeLabel("car"));

		assertTrue(tracking.createUserFieldString("Plate", 10, 0));
		assertTrue(tracking.createUserFieldDouble("Speed", 8, 0));
		// Without an index, setFieldString is read back at index 1, the last geometry added, while
		// index 0 stays null. setFieldDoubleEx's final 0 matches the value read at index 0. There
		// is no field named Lane, so setFieldInt fails.
		assertTrue(tracking.setFieldString("Plate", "A123"));
		assertTrue(tracking.setFieldDoubleEx("Speed", 12.5, 0));
		assertFalse(tracking.setFieldInt("Lane", 2));
		assertEquals("A123", tracking.getFieldString(1, "Plate"));
		assertEquals(12.5, tracking.getFieldDouble(0, "Speed"), 0);
		assertNull(tracking.getFieldString(0, "Plate"));
	}

	@Test
	public void naviViewOptionsApplyOnAViewOfTheApplication() throws Exception {
		MapView view = openMap();
		NaviViewOptions options = new NaviViewOptions();
		options.setCompassVisible(false);
		view.setNaviViewOptions(options);
		// Hiding the compass leaves its button INVISIBLE rather than GONE.
		assertEquals(android.view.View.INVISIBLE, view.findViewById(R.id.btn_navi_compass).getVisibility());
	}
}
