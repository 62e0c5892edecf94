/*
 * Drives MapControl with synthetic MotionEvents on the map from MapViewTest.openMap. After
 * viewEntire that map shows 0.02 by 0.01 degrees on 400 by 200 pixels, 0.00005 degrees a pixel,
 * with pixel (0, 0) at (106.56, 26.45). The tests cover creating and snapping geometries with undo
 * and redo, panning and pinching, selecting, measuring and deleting. They also cover the scale bar
 * text, closing in OpenGL mode after the workspace is disposed, and the navigation objects a
 * NaviOverlay takes from its control. Each event goes through onMultiTouch, and the time field
 * gives it a later event time than the one before.
 */
package com.torrerio.mapping;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Environment;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.navi.Navigation2;

@RunWith(RobolectricTestRunner.class)
public class MapControlTest {
	/**
	 * Event time, raised by one before each synthetic event so no two events share a time.
	 */
	private long time;

	private void touch(MapControl control, int action, int x, int y) {
		// A single-pointer event from obtain(downTime, eventTime, action, x, y, metaState).
		control.onMultiTouch(MotionEvent.obtain(0, ++time, action, x, y, 0));
	}

	/** A touch of two fingers: pointer 0 at (x0, y0), pointer 1 at (x1, y1). */
	private void touch(MapControl control, int action, int x0, int y0, int x1, int y1) {
		// Pointer ids stay 0 and 1 in the event: ids[0] keeps the default 0 and ids[1] is set
		// below.
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		ids[1].id = 1;
		at[0].x = x0;
		at[0].y = y0;
		at[1].x = x1;
		at[1].y = y1;
		// The obtain arguments after the coordinates are metaState, buttonState, xPrecision (1),
		// yPrecision (1), deviceId, edgeFlags, source and flags.
		control.onMultiTouch(MotionEvent.obtain(0, ++time, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private void tap(MapControl control, int x, int y) {
		touch(control, MotionEvent.ACTION_DOWN, x, y);
		touch(control, MotionEvent.ACTION_UP, x, y);
	}

	private static int count(Layer layer) {
		// Counts every record in the layer's dataset through a static recordset, so stored
		// additions and undone ones show up as changes.
		return ((DatasetVector) layer.getDataset()).getRecordset(false, CursorType.STATIC).getRecordCount();
	}

	/** The map shows 0.00005 degrees a pixel, POI 1 (106.57, 26.445) at pixel (200, 100). */
	@Test
	public void createsSnappedPointAndRegionWithUndoRedo() throws Exception {
		MapControl control = MapViewTest.openMap().getMapControl();
		Map map = control.getMap();
		map.viewEntire();
		Layer poi = map.getLayers().get("POI@ParkingData");
		poi.setEditable(true);
		SnapSetting snap = new SnapSetting();
		snap.setTolerance(10);
		snap.set(SnapMode.POINT_ON_POINT, true);
		control.setSnapSetting(snap);
		final int[] added = { 0 };
		control.addGeometryAddedListener(new GeometryAddedListener() {
			@Override
			public void geometryAdded(GeometryEvent event) {
				added[0] = event.getID();
			}
		});

		control.setAction(Action.CREATEPOINT);
		// The tap is hypot(6, 4) ≈ 7.2 px from POI 1 at pixel (200, 100), inside the 10 px
		// tolerance, so the point snaps to x 106.57. Unsnapped it would be 106.56 + 206 × 0.00005
		// = 106.5703. The three stored POIs plus this one make 4, and the listener hears ID 4.
		tap(control, 206, 96);
		assertEquals(4, count(poi));
		assertEquals(4, added[0]);
		assertEquals(106.57, ((GeoPoint) control.getCurrentGeometry()).getX(), 1e-9);

		poi.setEditable(false);
		Layer park = map.getLayers().add(map.getWorkspace().getDatasources().get("ParkingData").getDatasets().get("Park"), true);
		park.setEditable(true);
		control.setAction(Action.CREATEPOLYGON);
		tap(control, 0, 0);
		tap(control, 100, 0);
		tap(control, 100, 100);
		tap(control, 0, 100);
		// Undo drops the last vertex (0, 100), so submit stores a region of three points; the next
		// undo removes that stored record and redo puts it back.
		assertTrue(control.undo());
		assertTrue(control.submit());
		assertEquals(3, ((GeoRegion) control.getCurrentGeometry()).getPart(0).getCount());
		assertEquals(1, count(park));
		assertTrue(control.undo());
		assertEquals(0, count(park));
		assertTrue(control.redo());
		assertEquals(1, count(park));
		// Only one step was undone, so a second redo has nothing left and returns false.
		assertFalse(control.redo());
	}

	@Test
	public void panDragsTheMapAndSelectPicksTheNearestRecord() throws Exception {
		MapControl control = MapViewTest.openMap().getMapControl();
		Map map = control.getMap();
		map.viewEntire();
		control.setAction(Action.PAN);
		// Dragging 20 px right and 10 px up moves the centre 0.001 west and 0.0005 south: 106.57 −
		// 0.001 = 106.569 and 26.445 − 0.0005 = 26.4445.
		touch(control, MotionEvent.ACTION_DOWN, 200, 100);
		touch(control, MotionEvent.ACTION_MOVE, 220, 90);
		touch(control, MotionEvent.ACTION_UP, 220, 90);
		assertEquals(106.569, map.getCenter().getX(), 1e-9);
		assertEquals(26.4445, map.getCenter().getY(), 1e-9);

		final ArrayList<GeometrySelectedEvent> selected = new ArrayList<GeometrySelectedEvent>();
		control.addGeometrySelectedListener(new GeometrySelectedListener() {
			@Override
			public void geometrySelected(GeometrySelectedEvent e) {
				selected.add(e);
			}

			@Override
			public void geometryMultiSelected(ArrayList<GeometrySelectedEvent> e) {
			}
		});
		control.setAction(Action.SELECT);
		// POI 2 (106.565, 26.442) is now at pixel (120, 150)
		tap(control, 122, 148);
		// Runs what the control posted to the main looper, so a selection event delivered that way
		// has arrived before the asserts.
		ShadowLooper.idleMainLooper();
		assertEquals(2, selected.get(0).getGeometryID());
		assertEquals(2, map.getLayers().get("POI@ParkingData").getSelection().get(0));
	}

	@Test
	public void panZoomPinchAndScaleLevelFollowTheMap() throws Exception {
		MapView view = MapViewTest.openMap();
		MapControl control = view.getMapControl();
		Map map = control.getMap();
		map.viewEntire();
		ScaleView scale = new ScaleView(view.getContext());
		scale.setMapView(view);
		scale.setScaleMode(ScaleMode.Level);
		final ArrayList<String> texts = new ArrayList<String>();
		scale.layout(0, 0, 160, 40);
		scale.draw(new Canvas(Bitmap.createBitmap(160, 40, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		// 10 px, 0.0005 degrees at latitude 26.445, are 49.8 m: 314 m a centimetre (63 px)
		assertEquals("200m", texts.get(0));

		// The centre is checked as soon as the call returns, with no looper idling, so the 300
		// duration must not hold back the final value here.
		assertTrue(control.panTo(new Point2D(106.565, 26.442), 300));
		assertEquals(106.565, map.getCenter().getX(), 1e-9);
		double entire = map.getScale();
		assertTrue(control.zoomTo(entire * 2, 300));
		assertEquals(entire * 2, map.getScale(), 1e-15);

		control.setAction(Action.PAN);
		touch(control, MotionEvent.ACTION_DOWN, 100, 100);
		// The pointer index 1 in the action's index bits marks the second finger going down, 100
		// px right of the first.
		touch(control, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		touch(control, MotionEvent.ACTION_MOVE, 100, 100, 250, 140);
		touch(control, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 250, 140);
		touch(control, MotionEvent.ACTION_UP, 100, 100);
		// The fingers move from 100 px apart to hypot(150, 40) ≈ 155.24 px apart, so the scale
		// grows by that ratio and the centre stays where panTo put it.
		assertEquals(entire * 2 * Math.hypot(150, 40) / 100, map.getScale(), 1e-15);
		assertEquals(106.565, map.getCenter().getX(), 1e-9);
	}

	@Test
	public void measuresSnapsOnLinesAndDeletesTheAppointedGeometry() throws Exception {
		MapControl control = MapViewTest.openMap().getMapControl();
		Map map = control.getMap();
		map.viewEntire();
		final double[] length = { 0 };
		control.addMeasureListener(new MeasureListener() {
			public void lengthMeasured(double curResult, Point curPoint) {
				length[0] = curResult;
			}

			public void areaMeasured(double curResult, Point curPoint) {
			}

			public void angleMeasured(double curAngle, Point curPoint) {
			}
		});
		control.setAction(Action.MEASURELENGTH);
		// Both taps are on pixel row 100, so the measured length comes only from the 400 px, 0.02
		// degree, change in longitude.
		tap(control, 0, 100);
		assertEquals(0, length[0], 0);
		tap(control, 400, 100);
		// 0.02 degrees of longitude at latitude 26.445
		assertEquals(0.02 * 111319.49 * Math.cos(Math.toRadians(26.445)), length[0], 1e-6);

		Layer poi = map.getLayers().get("POI@ParkingData");
		poi.setEditable(true);
		SnapSetting snap = new SnapSetting();
		snap.setTolerance(10);
		snap.set(SnapMode.POINT_ON_LINE, true);
		control.setSnapSetting(snap);
		control.setAction(Action.CREATEPOINT);
		// the road y = 26.44 + (x - 106.56) / 2 passes pixel (350, 25); the tap is 4 px above it
		tap(control, 350, 21);
		GeoPoint added = (GeoPoint) control.getCurrentGeometry();
		// The tap maps to (106.5775, 26.44895). Its foot on the road is at t = (0.0175 + 0.5 ×
		// 0.00895) / 1.25 = 0.01758 along x from 106.56, which gives 106.57758.
		assertEquals(106.57758, added.getX(), 1e-9);
		assertEquals(26.44 + (added.getX() - 106.56) / 2, added.getY(), 1e-9);

		// Makes record SmID 2, POI 2 at 106.565, the current geometry of poi; deleting it then
		// leaves no record with that ID.
		assertTrue(control.appointEditGeometry(2, poi));
		assertEquals(106.565, ((GeoPoint) control.getCurrentGeometry()).getX(), 1e-9);
		assertTrue(control.deleteCurrentGeometry());
		assertEquals(0, ((DatasetVector) poi.getDataset()).query("SmID = 2", CursorType.STATIC).getRecordCount());
	}

	@Test
	public void closingInOpenGLModeAfterTheWorkspaceIsGoneThrowsAndReturns() throws Exception {
		// OpenGL mode is global, so the finally block turns it off again before other tests run.
		Environment.setOpenGLMode(true);
		try {
			final Map map = MapViewTest.openMap().getMapControl().getMap();
			map.getWorkspace().dispose();
			final Throwable[] thrown = { null };
			// closed on a thread of its own, so a close that never returns fails the test
			Thread closing = new Thread() {
				public void run() {
					try {
						map.close();
					} catch (Throwable e) {
						thrown[0] = e;
					}
				}
			};
			// As a daemon, a close that hangs cannot keep the JVM alive; after the 10 s join
			// thrown[0] is still null and the assert fails.
			closing.setDaemon(true);
			closing.start();
			closing.join(10000);
			assertTrue(thrown[0] instanceof IllegalStateException);
		} finally {
			Environment.setOpenGLMode(false);
		}
	}

	@Test
	public void naviOverlayTakesEachNavigationThatTheControlHas() {
		// getNavigation2 answers null here, and the overlay must still take the other two
		// navigation objects from the control.
		MapControl control = new MapControl(RuntimeEnvironment.getApplication()) {
			@Override
			public Navigation2 getNavigation2() {
				return null;
			}
		};
		NaviOverlay overlay = new NaviOverlay(control.getContext());
		overlay.setMapControl(control);
		assertSame(control.getNavigation3(), overlay.mNavigation3);
		assertSame(control.getNavigation(), overlay.mNavigation);
	}
}
