/*
 * Tests MapEditView, built over a Map with a MapUIState of AddNew. Taps under the current Action
 * draw shapes, which are stored as records in an editable layer, and each GeometryAddedListener
 * hears every addition. The tests also build PointShape, PolyLineShape and PolygonShape from
 * stored geometries, then draw them, remove points and make the geometries back with their parts.
 */
package com.torrerio.mapping;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Recordset;

@RunWith(RobolectricTestRunner.class)
public class MapEditViewTest {
	private long time;
	private MapEditView edit;
	/**
	 * Every geometryAdded event in the order heard; last() reads the record named by the final
	 * one.
	 */
	private final ArrayList<GeometryEvent> added = new ArrayList<GeometryEvent>();

	private void tap(int x, int y) {
		edit.onMultiTouch(MotionEvent.obtain(0, ++time, MotionEvent.ACTION_DOWN, x, y, 0));
		edit.onMultiTouch(MotionEvent.obtain(0, ++time, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The geometry of the record last added. */
	private Geometry last() {
		GeometryEvent e = added.get(added.size() - 1);
		// Reads the record back from the layer's dataset, so the check is on what was stored, and
		// seekID must find the ID or the test fails.
		Recordset rs = ((DatasetVector) e.getLayer().getDataset()).getRecordset(false, CursorType.STATIC);
		assertTrue(rs.seekID(e.getID()));
		return rs.getGeometry();
	}

	/** Pixel (x, y) is (106.56 + x / 20000, 26.45 - y / 20000). */
	@Test
	public void shapesDrawnAreAddedToTheEditLayer() throws Exception {
		MapView view = MapViewTest.openMap();
		Map map = view.getMapControl().getMap();
		map.viewEntire();
		Layers layers = map.getLayers();
		MapController.MapUIState state = new MapController.MapUIState();
		state.enumValue = MapController.MapUIState.AddNew;
		edit = new MapEditView(view.getContext(), map, 0, 0, state);
		edit.addGeometryAddedListener(new GeometryAddedListener() {
			@Override
			public void geometryAdded(GeometryEvent event) {
				added.add(event);
			}
		});

		layers.get("POI@ParkingData").setEditable(true);
		edit.setAction(Action.CREATEPOINT);
		// 100 / 20000 = 0.005, so the point stored at once is at x 106.56 + 0.005 = 106.565.
		tap(100, 60);
		assertEquals(106.565, ((GeoPoint) last()).getX(), 1e-9);

		layers.get("Road@ParkingData").setEditable(true);
		edit.setAction(Action.CREATELINE);
		// With CREATELINE a line of two points is added by the second tap, with no submitEdit.
		tap(100, 60);
		tap(300, 140);
		assertEquals(2, ((GeoLine) last()).getPart(0).getCount());
		// With action value 19, three taps and submitEdit give a line whose second vertex is at y
		// 26.45 − 100 / 20000 = 26.445, the row of the middle tap.
		edit.setAction(new Action(19, 19));
		tap(100, 60);
		tap(200, 100);
		tap(300, 60);
		assertTrue(edit.submitEdit());
		assertEquals(26.445, ((GeoLine) last()).getPart(0).getItem(1).getY(), 1e-9);

		layers.add(map.getWorkspace().getDatasources().get("ParkingData").getDatasets().get("Park"), true).setEditable(true);
		edit.setAction(Action.CREATEPOLYGON);
		// The taps make the triangle (106.565, 26.447), (106.575, 26.447), (106.57, 26.443), which
		// is symmetric about x 106.57 where its inner point lies.
		tap(100, 60);
		tap(300, 60);
		tap(200, 140);
		assertTrue(edit.submitEdit());
		assertEquals(106.57, last().getInnerPoint().getX(), 1e-6);
		// With action value 21, two taps give a region of four vertices whose height is the 80 px
		// between the taps' rows, 80 / 20000 = 0.004.
		edit.setAction(new Action(21, 21));
		tap(100, 60);
		tap(300, 140);
		assertEquals(4, ((GeoRegion) last()).getPart(0).getCount());
		assertEquals(0.004, last().getBounds().getHeight(), 1e-9);
		// With action value 34, taps 40 px = 0.002 degrees apart give a region whose bounds are
		// twice that wide.
		edit.setAction(new Action(34, 34));
		tap(200, 100);
		tap(240, 100);
		assertEquals(0.002, last().getBounds().getWidth() / 2, 1e-6);
		// Point, two lines, triangle and the shapes from actions 21 and 34 make six additions.
		assertEquals(6, added.size());
	}

	@Test
	public void aListenerThatRemovesItselfLeavesTheOthersTold() throws Exception {
		MapView view = MapViewTest.openMap();
		Map map = view.getMapControl().getMap();
		map.viewEntire();
		MapController.MapUIState state = new MapController.MapUIState();
		state.enumValue = MapController.MapUIState.AddNew;
		edit = new MapEditView(view.getContext(), map, 0, 0, state);
		edit.addGeometryAddedListener(new GeometryAddedListener() {
			@Override
			public void geometryAdded(GeometryEvent event) {
				// This listener removes itself while the additions are being reported, and the
				// second listener must still hear the same addition.
				edit.removeGeometryAddedListener(this);
			}
		});
		edit.addGeometryAddedListener(new GeometryAddedListener() {
			@Override
			public void geometryAdded(GeometryEvent event) {
				added.add(event);
			}
		});
		map.getLayers().get("POI@ParkingData").setEditable(true);
		edit.setAction(Action.CREATEPOINT);
		tap(100, 60);
		assertEquals(1, added.size());
	}

	@Test
	public void shapesOfStoredGeometriesAreDrawnAndEdited() throws Exception {
		Map map = MapViewTest.openMap().getMapControl().getMap();
		map.viewEntire();
		Point2Ds pts = new Point2Ds();
		pts.add(new Point2D(106.56, 26.44));
		pts.add(new Point2D(106.58, 26.45));
		pts.add(new Point2D(106.57, 26.45));
		PointShape point = new PointShape(new GeoPoint(new Point2D(106.56, 26.44)), map);
		// updateShape moves the shape to (106.57, 26.445), whose pixel on the entire view is (200,
		// 100), and mPoints holds that pixel.
		assertTrue(point.updateShape(new GeoPoint(new Point2D(106.57, 26.445))));
		assertEquals(new Point(200, 100), point.mPoints.get(0));
		Shape[] shapes = { new PolyLineShape(new GeoLine(pts), map), new PolygonShape(new GeoRegion(pts), map), point };
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
		// Each shape is drawn again after removePoint, so drawing has to work with one point
		// fewer, even for the single-point shape.
		for (Shape shape : shapes) {
			shape.setCanvas(canvas);
			shape.onDrawShape();
			assertTrue(shape.removePoint());
			shape.onDrawShape();
		}
	}

	@Test
	public void geometriesMadeFromStoredShapesKeepTheirParts() throws Exception {
		Map map = MapViewTest.openMap().getMapControl().getMap();
		map.viewEntire();
		Point2Ds outer = new Point2Ds();
		outer.add(new Point2D(106.56, 26.44));
		outer.add(new Point2D(106.58, 26.44));
		outer.add(new Point2D(106.58, 26.45));
		outer.add(new Point2D(106.56, 26.45));
		Point2Ds inner = new Point2Ds();
		inner.add(new Point2D(106.565, 26.4425));
		inner.add(new Point2D(106.575, 26.4425));
		inner.add(new Point2D(106.57, 26.4475));
		GeoRegion region = new GeoRegion(outer);
		// An outer ring of four points and an inner one of three; makeGeometry must keep both
		// parts in order with their points.
		region.addPart(inner);
		GeoRegion madeRegion = (GeoRegion) new PolygonShape(region, map).makeGeometry();
		assertEquals(2, madeRegion.getPartCount());
		assertEquals(3, madeRegion.getPart(1).getCount());
		assertEquals(106.565, madeRegion.getPart(1).getItem(0).getX(), 1e-9);
		GeoLine line = new GeoLine(outer);
		line.addPart(inner);
		GeoLine madeLine = (GeoLine) new PolyLineShape(line, map).makeGeometry();
		assertEquals(2, madeLine.getPartCount());
		assertEquals(4, madeLine.getPart(0).getCount());
		assertEquals(26.4475, madeLine.getPart(1).getItem(2).getY(), 1e-9);
	}
}
