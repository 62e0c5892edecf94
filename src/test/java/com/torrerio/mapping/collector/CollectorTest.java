/*
 * Opens the test map, attaches its Collector to the Park dataset, creates a polygon element, feeds
 * it three simulated GPS fixes, and submits it as a new record; a second test checks that without
 * a dataset submit fails.
 */
package com.torrerio.mapping.collector;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.MapViewTest;

@RunWith(RobolectricTestRunner.class)
public class CollectorTest {

	/**
	 * The fix is stamped with the current elapsed time, and the one-second idle delivers it to
	 * listeners before the collector reads it.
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
	public void collectsARegionFromLocationFixesIntoADataset() throws Exception {
		MapView view = MapViewTest.openMap();
		Collector collector = view.getMapControl().getCollector();
		collector.setMapView(view);
		DatasetVector park = (DatasetVector) view.getMapControl().getMap().getWorkspace().getDatasources().get("ParkingData")
				.getDatasets().get("Park");
		collector.setDataset(park);
		assertTrue(collector.createElement(CollectorElement.GPSElementType.POLYGON));
		collector.getElement().setName("Lot A");
		LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
		// GPS is opened before any fix is simulated, so the collector is listening when the fixes
		// arrive.
		assertTrue(collector.openGPS());
		double[][] fixes = { { 106.56, 26.44 }, { 106.58, 26.44 }, { 106.57, 26.45 } };
		for (double[] f : fixes) {
			fix(manager, f[0], f[1]);
			assertTrue(collector.addGPSPoint());
		}
		// After the third fix at (106.57, 26.45), the map centre's Y is that fix's latitude.
		assertEquals(26.45, view.getMapControl().getMap().getCenter().getY(), 1e-9);
		view.getMapControl().getMap().setCenter(new Point2D(106.56, 26.44));
		// The map is moved away to (106.56, 26.44), so moveToCurrent must bring X back to the last
		// fix, 106.57.
		collector.moveToCurrent();
		assertEquals(106.57, view.getMapControl().getMap().getCenter().getX(), 1e-9);
		// An undo followed by a redo must leave all three points, since the stored polygon is
		// checked for 3 points.
		collector.undo();
		collector.redo();
		assertTrue(collector.submit());

		Recordset rs = park.getRecordset(false, CursorType.STATIC);
		assertEquals(1, rs.getRecordCount());
		rs.moveFirst();
		// The element name set earlier is stored in the NAME field.
		assertEquals("Lot A", rs.getString("NAME"));
		assertEquals(3, ((GeoRegion) rs.getGeometry()).getPart(0).getCount());
		// After a submit, the collector holds no current geometry.
		assertNull(collector.getCurGeometry());
	}

	@Test
	public void aDatasetIsDetachedByNull() throws Exception {
		Collector collector = MapViewTest.openMap().getMapControl().getCollector();
		// Passing null detaches the dataset; an element can still be created, but submit has
		// nowhere to write and returns false.
		collector.setDataset(null);
		assertTrue(collector.createElement(CollectorElement.GPSElementType.POINT));
		assertFalse(collector.submit());
	}
}
