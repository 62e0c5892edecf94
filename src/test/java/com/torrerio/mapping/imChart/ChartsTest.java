/*
 * Exercises the chart views: bar, line, pie and instrument charts drawn into 300 by 300 bitmaps
 * with their legends, and dynamic bar, line and pie charts painted on a map's DynamicView. It also
 * covers a heat map stepped by a TimeLine, long presses on polymer and relation charts, bar
 * records across axis modes, and a bar tap that pans the map. Drawing is checked by counting the
 * pixels that exactly match a colour within a region, with lower bounds that leave room for
 * blended edges.
 */
package com.torrerio.mapping.imChart;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.MapViewTest;
import com.torrerio.mapping.R;
import com.torrerio.mapping.dyn.DynBarChart;
import com.torrerio.mapping.dyn.DynLineChart;
import com.torrerio.mapping.dyn.DynPieChart;
import com.torrerio.mapping.dyn.DynamicChart;
import com.torrerio.mapping.dyn.DynamicView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartsTest {

	/**
	 * Measures both sides EXACTLY and lays out at the origin, so the view has the given size
	 * before it is drawn.
	 */
	private static void layout(View view, int width, int height) {
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	private static Bitmap draw(View view) {
		// Draws in software into an ARGB bitmap, so colours can be read back pixel by pixel.
		layout(view, 300, 300);
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Pixels of the colour in the bitmap's part (left, top, right, bottom). */
	private static int count(Bitmap bitmap, int color, int left, int top, int right, int bottom) {
		// Bounds are half-open, and only exact ARGB matches count, so blended edge pixels are left
		// out.
		int n = 0;
		for (int y = top; y < bottom; y++) {
			for (int x = left; x < right; x++) {
				n += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return n;
	}

	private static DynamicChart at(DynamicChart chart, double x, double y) {
		// Sets one anchor point and an 80 by 80 size; the same chart is returned so the caller can
		// cast it.
		chart.addPoint(new Point2D(x, y));
		chart.setChartSize(80, 80);
		return chart;
	}

	@Test
	public void chartsAreBuiltFromTheirDataAndDrawnWithLegendAndTimeLine() throws Exception {
		MapView mapView = MapViewTest.openMap();
		Map map = mapView.getMapControl().getMap();
		map.viewEntire();
		Context context = mapView.getContext();

		BarChart bars = new BarChart(context);
		BarChartData poi = new BarChartData();
		// One record with two values; the legend lists one entry for each value, as asserted
		// below.
		poi.addData("Kind 1", Color.RED, 5);
		poi.addData("Kind 2", Color.BLUE, 8);
		bars.addData(poi);
		bars.addXLabel("POI");
		LineChart line = new LineChart(context);
		LineChartData heights = new LineChartData();
		heights.setLabel("Height");
		heights.setColor(Color.GREEN);
		heights.setNodeColor(Color.GREEN);
		for (double h : new double[] { 2, 8, 5 }) {
			heights.addValue(h);
			// h is a double, so the labels read P2.0, P8.0 and P5.0.
			line.addXLabel("P" + h);
		}
		line.addData(heights);
		PieChart pie = new PieChart(context);
		// Values 1 and 2 make the magenta slice twice the size of the yellow one, which the 1.5
		// factor below checks with room for edges.
		for (int kind = 1; kind <= 2; kind++) {
			PieChartData share = new PieChartData();
			share.setLabel("Kind " + kind);
			share.setColor(kind == 1 ? Color.YELLOW : Color.MAGENTA);
			share.setValue(kind);
			pie.addData(share);
		}
		InstrumentChart gauge = new InstrumentChart(context);
		gauge.addPoint(Color.CYAN, "Height", 60);

		assertTrue(count(draw(bars), Color.BLUE, 0, 0, 300, 300) > 100);
		assertEquals(2, bars.getLegendView().getAdapter().getCount());
		assertTrue(count(draw(line), Color.GREEN, 0, 0, 300, 300) > 20);
		assertEquals(1, line.getLegendView().getAdapter().getCount());
		Bitmap pieImage = draw(pie);
		int kind1 = count(pieImage, Color.YELLOW, 0, 0, 300, 300);
		assertTrue(kind1 > 100 && count(pieImage, Color.MAGENTA, 0, 0, 300, 300) > 1.5 * kind1);
		assertEquals(2, pie.getLegendView().getAdapter().getCount());
		pie.remove(0); // the remaining slice keeps its own colour
		pieImage = draw(pie);
		assertTrue(count(pieImage, Color.YELLOW, 0, 0, 300, 300) == 0 && count(pieImage, Color.MAGENTA, 0, 0, 300, 300) > 100);
		pie.clear(); // a slice added after clear shows its own colour, not a cleared one
		PieChartData lot = new PieChartData();
		lot.setLabel("Lot");
		lot.setColor(Color.CYAN);
		lot.setValue(1);
		pie.addData(lot);
		pieImage = draw(pie);
		assertTrue(count(pieImage, Color.MAGENTA, 0, 0, 300, 300) == 0 && count(pieImage, Color.CYAN, 0, 0, 300, 300) > 100);
		assertTrue(count(draw(gauge), Color.CYAN, 0, 0, 300, 300) > 20);

		// the dynamic layer's charts at map points: pixel (x, y) is (106.56 + x / 20000, 26.45 - y / 20000)
		DynamicView dyn = new DynamicView(context, map);
		mapView.addDynamicView(dyn);
		// (106.5625, 26.4475) is pixel (50, 50), and the line and pie charts sit 100 and 200
		// pixels to its right; each 80-pixel chart is looked for in the 80-pixel square around its
		// point, from 10 to 90 and so on.
		DynBarChart dynBars = (DynBarChart) at(new DynBarChart(), 106.5625, 26.4475);
		dynBars.addChartData("Kind 1", new double[] { 5, 8 }, Color.RED);
		DynLineChart dynLine = (DynLineChart) at(new DynLineChart(), 106.5675, 26.4475);
		dynLine.addChartData("Height", new double[] { 2, 8, 5 }, Color.GREEN, 3, DynLineChart.ValuePointStyle.CIRCLE);
		DynPieChart dynPie = (DynPieChart) at(new DynPieChart(), 106.5725, 26.4475);
		dynPie.addChartData("Kind 2", 2, Color.MAGENTA);
		for (DynamicChart chart : new DynamicChart[] { dynBars, dynLine, dynPie }) {
			dyn.addElement(chart);
		}
		Bitmap layer = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		// Painting by hand into a bitmap makes the check synchronous.
		dyn.paint(new Canvas(layer), true);
		assertTrue(count(layer, Color.RED, 10, 10, 90, 90) > 20);
		assertTrue(count(layer, Color.GREEN, 110, 10, 190, 90) > 10);
		assertTrue(count(layer, Color.MAGENTA, 210, 10, 290, 90) > 100);

		HeatMap heat = new HeatMap(context, mapView);
		for (String time : new String[] { "8:00", "9:00", "10:00" }) {
			ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();
			// Each time's single point, all at the same place, takes the length of the time string
			// as its value: 4, 4 and 5.
			points.add(new ChartPoint(new Point2D(106.57, 26.445), time.length()));
			heat.addChartDataset(points, time);
		}
		FrameLayout host = new FrameLayout(context);
		// The host is sized before the time line is built on it.
		layout(host, 400, 60);
		TimeLine timeLine = new TimeLine(host, context);
		timeLine.addChart(heat);
		timeLine.load();
		TimeLineView sliders = (TimeLineView) host.findViewById(R.id.btn_timeline_centerView);
		// One slider per data set; the forward button moves the selection from the first slider to
		// the second.
		assertEquals(3, sliders.getChildCount());
		host.findViewById(R.id.btn_timeline_forward).performClick();
		assertTrue(sliders.getChildAt(1).isSelected());
		assertFalse(sliders.getChildAt(0).isSelected());

		// a time line built and loaded before its host's layout pass is sized once the host is laid out
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// This host is sized only when setContentView attaches it, and idleMainLooper runs the
		// layout pass that follows.
		FrameLayout early = new FrameLayout(activity);
		TimeLine earlyLine = new TimeLine(early, activity);
		earlyLine.addChart(heat);
		earlyLine.load();
		activity.setContentView(early, new ViewGroup.LayoutParams(400, 60));
		ShadowLooper.idleMainLooper();
		assertEquals(42, early.findViewById(R.id.btn_timeline_play).getWidth());
		assertEquals(36, early.findViewById(R.id.btn_timeline_forward).getWidth());
		sliders = (TimeLineView) early.findViewById(R.id.btn_timeline_centerView);
		assertEquals(3, sliders.getChildCount());
		// All three sliders must fit within the centre view's width.
		assertTrue(sliders.getChildAt(0).getLeft() >= 0 && sliders.getChildAt(2).getRight() <= sliders.getWidth());
	}

	private static DynamicView dynamicView(View view) {
		// Depth-first search for the first DynamicView in the tree; the long-press test adds none
		// itself, so this finds the one placed under the map view.
		if (view instanceof DynamicView) {
			return (DynamicView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			DynamicView found = dynamicView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A long press (the map control's code 4) on the polymer chart's cluster and on the relation's centre. */
	@Test
	public void longPressFindsPolymerClusterAndRelation() throws Exception {
		MapView mapView = MapViewTest.openMap();
		Map map = mapView.getMapControl().getMap();
		map.viewEntire();
		Context context = mapView.getContext();

		PolymerChart polymer = new PolymerChart(context, mapView);
		ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();
		points.add(new ChartPoint(new Point2D(106.565, 26.445), 1));
		points.add(new ChartPoint(new Point2D(106.5652, 26.4452), 1));
		polymer.addChartDatas(points);
		// The two points are pixels (100, 100) and (104, 96), so the press at (102, 98) lands on
		// their mean.
		polymer.chartViewTouch(4, 1, 0, new int[] { 102 }, new int[] { 98 });
		// No window creates the draw view's surface here, so surfaceCreated is called by hand.
		polymer.surfaceCreated(polymer.mDrawView.getHolder());

		RelationPointChart relation = new RelationPointChart(context, mapView);
		relation.setIsAnimation(true);
		Bitmap arrow = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// A solid red arrow image, so any red on the layer shows that the relation's animation was
		// drawn.
		arrow.eraseColor(Color.RED);
		relation.setAnimationImage(arrow);
		RelationalChartPoint gate = new RelationalChartPoint(new Point2D(106.57, 26.445), 0);
		gate.setRelationName("Gate");
		RelationalChartPoint lot = new RelationalChartPoint(new Point2D(106.575, 26.448), 0);
		lot.setRelationName("Lot");
		gate.setRelationalPoints(new ArrayList<RelationalChartPoint>(Arrays.asList(lot)));
		relation.addChartRelationDatas(new ArrayList<RelationalChartPoint>(Arrays.asList(gate)));
		// The press goes to the gate's own pixel, taken from mapToPixel, which by the pixel rule
		// is (200, 100).
		Point centre = map.mapToPixel(gate.getPoint());
		relation.chartViewTouch(4, 1, 0, new int[] { centre.getX() }, new int[] { centre.getY() });
		relation.surfaceCreated(relation.mDrawView.getHolder());

		// the charts' timer posts their refresh to the main looper; a found relation animates its
		// links on the chart's dynamic view
		Bitmap layer = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		// Up to 200 rounds of 20 ms, each running the refreshes posted to the main looper and
		// painting the dynamic view again; the layer is never cleared, so red from any frame
		// counts.
		for (int i = 0; i < 200 && !(polymer.bClickStata && count(layer, Color.RED, 0, 0, 400, 200) > 0); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			dynamicView(mapView).paint(new Canvas(layer), true);
		}
		assertTrue(polymer.bClickStata);
		assertTrue(count(layer, Color.RED, 0, 0, 400, 200) > 0);

		// disposed, a chart keeps no handle to its freed engine, so a later refresh or dispose leaves it be
		polymer.dispose();
		polymer.dispose();
		assertEquals(0, polymer.m_SiRenderEngine);
	}

	/** Bar records switched to one data set each and back are kept once, and the first can be removed. */
	@Test
	public void barRecordsAreKeptOnceAcrossAxisModesAndTheFirstIsRemovable() throws Exception {
		BarChart bars = new BarChart(MapViewTest.openMap().getContext());
		// Two records, one red and one blue, each with the same two values.
		for (int color : new int[] { Color.RED, Color.BLUE }) {
			BarChartData row = new BarChartData();
			row.addData("Kind 1", color, 5);
			row.addData("Kind 2", color, 8);
			bars.addData(row);
		}
		bars.setValueAlongXAxis(true);
		bars.setValueAlongXAxis(true); // the same mode again adds nothing
		assertEquals(2, bars.getLegendView().getAdapter().getCount());
		// With one data set per record, the legend counts records, and removing the first leaves
		// only the blue one.
		assertTrue(bars.remove(0));
		assertEquals(1, bars.getLegendView().getAdapter().getCount());
		Bitmap shown = draw(bars);
		assertTrue(count(shown, Color.RED, 0, 0, 300, 300) == 0 && count(shown, Color.BLUE, 0, 0, 300, 300) > 100);
		bars.setValueAlongXAxis(false); // the one record left is one bar group
		// In the other mode the single record left is removed, and a second remove finds nothing.
		assertTrue(bars.remove(0));
		assertFalse(bars.remove(0));
	}

	@Test
	public void tappingABarLinkedToARecordPansTheMapToIt() throws Exception {
		MapView mapView = MapViewTest.openMap();
		Map map = mapView.getMapControl().getMap();
		map.viewEntire();
		BarChart bars = new BarChart(mapView.getContext());
		BarChartData poi2 = new BarChartData();
		poi2.addData("Kind 2", Color.BLUE, 8);
		// Geo ID 2 ties the bar to feature 2 of the POI layer set just below.
		poi2.setGeoID(2);
		bars.addData(poi2);
		bars.setLayer(map.getLayers().get("POI@ParkingData"));
		bars.setControl(mapView.getMapControl());
		Bitmap shown = draw(bars);
		int at = 0;
		// Scans row by row for the first blue pixel: at % 300 is its x and at / 300 is its y.
		while (shown.getPixel(at % 300, at / 300) != Color.BLUE) {
			at++;
		}
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A press and a release 2 pixels inside the bar's corner make a tap on it.
			bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at % 300 + 2, at / 300 + 2, 0));
		}
		// the map is centred on the bounds of POI 2 (106.565, 26.442), read as Float
		assertEquals(106.565, map.getCenter().getX(), 1e-5);
		assertEquals(26.442, map.getCenter().getY(), 1e-5);
	}
}
