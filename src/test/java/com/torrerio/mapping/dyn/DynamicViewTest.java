/*
 * Checks the dynamic overlay on a map view: points, lines, polygons, circles and text are drawn in
 * their styles, taps reach the elements they hit, TranslateAnimator moves elements, and near
 * points are merged into a cluster once polymerize is on. The view is laid out at 400 by 200 after
 * viewEntire, and at() turns pixel positions into map coordinates. What is painted is read from
 * the view's MapDynParams bitmap, which await polls while running the main looper.
 */
package com.torrerio.mapping.dyn;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import com.torrerio.data.Point2D;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapDynParams;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.MapViewTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicViewTest {
	/**
	 * Set in the first test after layout; shows reads the painted bitmap from it.
	 */
	private MapDynParams params;

	/** Pixel (x, y) of the whole map's view is (106.56 + x / 20000, 26.45 - y / 20000). */
	private static Point2D at(double x, double y) {
		// For example, at(50, 50) is (106.5625, 26.4475): 50 / 20000 = 0.0025 is added to X and
		// taken from Y.
		return new Point2D(106.56 + x / 20000, 26.45 - y / 20000);
	}

	private static DynamicStyle style(int color, float size) {
		DynamicStyle style = new DynamicStyle();
		style.setPointColor(color);
		style.setLineColor(color);
		style.setBackColor(color);
		style.setTextColor(color);
		style.setSize(size);
		return style;
	}

	/** Waits for the map view's paint thread (and its animation frames) to show what is asked. */
	private void await(BooleanSupplier shown) throws InterruptedException {
		// Up to 300 rounds, each giving 40 ms of looper time and 10 ms of real sleep so the paint
		// thread can run; the final assert fails the test if the state never shows.
		for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		assertTrue(shown.getAsBoolean());
	}

	private boolean shows(int x, int y, int color) {
		// The bitmap may still be null before the first frame, hence the check.
		return params.mShowingBmp != null && params.mShowingBmp.getPixel(x, y) == color;
	}

	private static void tap(MapView view, float x, float y) {
		// A press and a release at the same spot, 50 ms apart, make one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void elementsAreDrawnOverTheMapMovedClickedAndClustered() throws Exception {
		MapView view = MapViewTest.openMap();
		Map map = view.getMapControl().getMap();
		map.viewEntire();
		view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 200);
		params = view.getDynParams();
		DynamicView dyn = new DynamicView(view.getContext(), map);
		view.addDynamicView(dyn);
		final List<DynamicElement> clicked = new ArrayList<DynamicElement>();
		DynamicElement.OnClickListener listener = new DynamicElement.OnClickListener() {
			public void onClick(DynamicElement element) {
				clicked.add(element);
			}
		};

		DynamicPoint point = new DynamicPoint();
		point.addPoint(at(50, 50));
		point.setStyle(style(Color.RED, 12));
		DynamicLine line = new DynamicLine();
		line.addPoint(at(100, 150));
		line.addPoint(at(200, 150));
		line.setStyle(style(Color.BLUE, 4));
		DynamicPolygon polygon = new DynamicPolygon();
		for (double[] p : new double[][] { { 250, 20 }, { 350, 20 }, { 350, 80 }, { 250, 80 } }) {
			polygon.addPoint(at(p[0], p[1]));
		}
		polygon.setStyle(style(Color.GREEN, 1));
		DynamicCircle circle = new DynamicCircle();
		circle.setPoint(at(300, 150));
		// 20 / 20000 degrees is 20 pixels, so (312, 150), 12 pixels right of the centre, lies
		// inside the disc.
		circle.setRadius(20 / 20000.0);
		circle.setStyle(style(Color.YELLOW, 1));
		DynamicText text = new DynamicText("P1", at(20, 190));
		text.setStyle(style(Color.BLACK, 20));
		for (DynamicElement e : new DynamicElement[] { point, line, polygon, circle, text }) {
			e.setOnClickListenner(listener);
			dyn.addElement(e);
		}
		dyn.refresh();
		// One pixel inside each shape: the point's centre, the line's middle, and the insides of
		// the polygon and the circle.
		await(() -> shows(50, 50, Color.RED) && shows(150, 150, Color.BLUE) && shows(300, 50, Color.GREEN)
				&& shows(312, 150, Color.YELLOW));

		int textPixels = 0; // the text itself is drawn in its colour inside its halo
		for (int x = 0; x < 400; x++) {
			for (int y = 150; y < 200; y++) {
				textPixels += shows(x, y, Color.BLACK) ? 1 : 0;
			}
		}
		assertTrue(textPixels > 5);

		// The first three taps land near the point, inside the polygon and on the text; (150, 100)
		// is 50 pixels above the line and hits nothing, so exactly three clicks are recorded, in
		// tap order.
		tap(view, 52, 48);
		tap(view, 290, 60);
		tap(view, 30, 183);
		tap(view, 150, 100);
		assertArrayEquals(new Object[] { point, polygon, text }, clicked.toArray());

		final boolean[] arrived = { false };
		point.setAnimatorFinishedListener(new DynamicElement.AnimatorFinishedListener() {
			public void AnimatorFinished(Point2D start, Point2D end, int time) {
				arrived[0] = true;
			}
		});
		point.addAnimator(new TranslateAnimator(at(120, 60), 500));
		point.startAnimation();
		// The wait also needs the old spot to be cleared, so a copy left behind at (50, 50) fails
		// it.
		await(() -> arrived[0] && shows(120, 60, Color.RED) && !shows(50, 50, Color.RED));
		// a move straight down, along the same X, runs its whole course too
		DynamicPoint drop = new DynamicPoint();
		drop.addPoint(at(380, 20));
		drop.setStyle(style(Color.RED, 12));
		dyn.addElement(drop);
		drop.addAnimator(new TranslateAnimator(at(380, 180), 300));
		drop.startAnimation();
		await(() -> shows(380, 180, Color.RED) && !shows(380, 20, Color.RED));
		// a line's centre is moved to the destination whatever the frames' timing
		line.addAnimator(new TranslateAnimator(at(150, 100), 300));
		line.startAnimation();
		// The wait ends at the first change of the first vertex; by then the second vertex must
		// already sit on row 100, the centre's 50-pixel shift from row 150.
		await(() -> line.getGeoPoints().getItem(0).getY() != at(100, 150).getY());
		assertEquals(at(100, 100).getY(), line.getGeoPoints().getItem(1).getY(), 1e-9);

		DynamicPoint near = new DynamicPoint();
		near.addPoint(at(100, 70));
		near.setStyle(style(Color.RED, 12));
		dyn.addElement(near);
		// The cluster's disc of radius 30 around (110, 65) covers (110, 90), 25 pixels below its
		// centre. The wait tests that pixel by channel rather than for exact red, and the old
		// point's spot must no longer be pure red.
		dyn.setPolymerize(true);
		dyn.refresh();
		// the two points' cluster: a red disc of radius 30 at their mean, (110, 65)
		await(() -> !shows(120, 60, Color.RED) && Color.red(params.mShowingBmp.getPixel(110, 90)) > 200
				&& Color.green(params.mShowingBmp.getPixel(110, 90)) < 50);
		// The moved line, now on row 100, is still drawn on its own.
		assertTrue(shows(150, 100, Color.BLUE));
	}

	/** A pass's elements asked for again, as on a redraw: two near points' cluster and a line, once each. */
	@Test
	public void polymerAdapterHandsEachElementOnceWhenAskedAgain() throws Exception {
		// Two points 20 pixels apart on row 60 and a line are clustered at the current scale. Each
		// getter is called twice, to check that the second call hands back the same count instead
		// of adding to it.
		MapView view = MapViewTest.openMap();
		Map map = view.getMapControl().getMap();
		map.viewEntire();
		view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 200);
		List<DynamicElement> elements = new ArrayList<DynamicElement>();
		for (double x : new double[] { 100, 120 }) {
			DynamicPoint point = new DynamicPoint();
			point.addPoint(at(x, 60));
			elements.add(point);
		}
		DynamicLine line = new DynamicLine();
		line.addPoint(at(100, 150));
		line.addPoint(at(200, 150));
		elements.add(line);
		PolymerAdapter adapter = new PolymerAdapter(map);
		double scale = map.getScale();
		adapter.setElements(elements);
		adapter.onPolymer(scale);
		assertEquals(2, adapter.getElements(scale).size());
		assertEquals(2, adapter.getElements(scale).size());
		assertEquals(1, adapter.getRect2Ds(scale).size());
		assertEquals(1, adapter.getRect2Ds(scale).size());
	}
}
