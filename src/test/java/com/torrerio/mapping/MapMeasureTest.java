/*
 * Taps points onto the test map at its full extent and checks the length, area and angle that
 * MapMeasure computes for each action in turn.
 */
package com.torrerio.mapping;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;

@RunWith(RobolectricTestRunner.class)
public class MapMeasureTest {
	/**
	 * Metres per degree of longitude at the equator; the expected values scale it by the cosine of
	 * the latitude.
	 */
	private static final double M = 111319.49;

	/**
	 * A tap is a down event and then an up event at the same pixel.
	 */
	private static void tap(MapMeasure measure, int x, int y) {
		measure.onMultiTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		measure.onMultiTouch(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Pixels (0, 0) and (400, 200) are the corners (106.56, 26.45) and (106.58, 26.44). */
	@Test
	public void measuresLengthAreaAndAngleOfTappedPoints() throws Exception {
		Map map = MapViewTest.openMap().getMapControl().getMap();
		map.viewEntire();
		MapMeasure measure = new MapMeasure(map);

		measure.setAction(Action.MEASURELENGTH);
		tap(measure, 0, 100);
		tap(measure, 400, 100);
		// Pixels 0 and 400 on row 100 are 0.02 degrees of longitude apart at latitude 26.445,
		// midway between the map's top and bottom.
		assertEquals(0.02 * M * Math.cos(Math.toRadians(26.445)), measure.getCurrentLength(), 1e-6);

		measure.setAction(Action.MEASUREAREA);
		tap(measure, 0, 0);
		tap(measure, 400, 0);
		tap(measure, 400, 200);
		// The right triangle has legs of 0.02 degrees of longitude and 0.01 degrees of latitude;
		// its longitude leg is scaled by the cosine of the mean latitude of its three vertices.
		double meanLatitude = (26.45 + 26.45 + 26.44) / 3;
		assertEquals(0.02 * M * Math.cos(Math.toRadians(meanLatitude)) * 0.01 * M / 2, measure.getCurrentArea(), 1e-3);

		// the angle in the map's own coordinates, as drawn (not in metres: 48.2 degrees)
		measure.setAction(Action.MEASUREANGLE);
		tap(measure, 400, 100);
		tap(measure, 200, 100);
		tap(measure, 300, 0);
		// The vertex is (200, 100); one arm runs 200 px to the right and the other 100 px right
		// and 100 px up, and 400 px span 0.02 degrees while 200 px span 0.01, so the map angle is
		// 45.
		assertEquals(45, measure.getCurrentAngle(), 1e-9);
	}
}
