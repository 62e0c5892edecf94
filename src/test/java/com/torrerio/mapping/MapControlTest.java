package com.torrerio.mapping;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.view.MotionEvent;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;

@RunWith(RobolectricTestRunner.class)
public class MapControlTest {
	private long time;

	private void touch(MapControl control, int action, int x, int y) {
		control.onMultiTouch(MotionEvent.obtain(0, ++time, action, x, y, 0));
	}

	private void tap(MapControl control, int x, int y) {
		touch(control, MotionEvent.ACTION_DOWN, x, y);
		touch(control, MotionEvent.ACTION_UP, x, y);
	}

	private static int count(Layer layer) {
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
		assertTrue(control.undo());
		assertTrue(control.submit());
		assertEquals(3, ((GeoRegion) control.getCurrentGeometry()).getPart(0).getCount());
		assertEquals(1, count(park));
		assertTrue(control.undo());
		assertEquals(0, count(park));
		assertTrue(control.redo());
		assertEquals(1, count(park));
		assertFalse(control.redo());
	}

	@Test
	public void panDragsTheMapAndSelectPicksTheNearestRecord() throws Exception {
		MapControl control = MapViewTest.openMap().getMapControl();
		Map map = control.getMap();
		map.viewEntire();
		control.setAction(Action.PAN);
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
		ShadowLooper.idleMainLooper();
		assertEquals(2, selected.get(0).getGeometryID());
		assertEquals(2, map.getLayers().get("POI@ParkingData").getSelection().get(0));
	}
}
