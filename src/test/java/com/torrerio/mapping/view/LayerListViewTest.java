/*
 * Builds a LayerListView over the map that MapViewTest.openMap opens, lays it out at 400 by 600,
 * and drives its rows with synthetic touch events. A long-press drag reorders the map's own
 * Layers, and a left swipe opens a row's menu whose visibility button hides only that row's layer.
 * The touch helper keeps one down time for the whole gesture, so every gesture must begin with
 * ACTION_DOWN.
 */
package com.torrerio.mapping.view;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapViewTest;
import com.torrerio.mapping.R;

@RunWith(RobolectricTestRunner.class)
public class LayerListViewTest {
	/**
	 * Event time of the last ACTION_DOWN; each later event of the same gesture reuses it as its
	 * down time.
	 */
	private long down;

	private void touch(View view, int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			down = SystemClock.uptimeMillis();
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
		// Advancing the main looper 20 ms after each event runs whatever came due, such as the
		// long-press check or scroller steps, and gives the next event a later time.
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
	}

	private static String caption(ViewGroup list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.txt_layer_name)).getText().toString();
	}

	@Test
	public void layersAreListedReorderedByDragAndHiddenBySwipe() throws Exception {
		Map map = MapViewTest.openMap().getMapControl().getMap();
		Layers layers = map.getLayers();
		LayerListView panel = new LayerListView(map.getMapView().getContext());
		panel.loadMap(map);
		// Without an exact measure and layout the rows would have zero height, and every touch
		// below would land at y = 0.
		panel.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
		panel.layout(0, 0, 400, 600);
		// The rows are the children of the first child of the content container.
		ViewGroup list = (ViewGroup) ((ViewGroup) panel.findViewById(R.id.ly_layer_list_content)).getChildAt(0);
		assertEquals(2, list.getChildCount());
		assertEquals("POI@ParkingData", caption(list, 0));
		int rowHeight = list.getChildAt(0).getHeight();

		// a long press on the first row picks it up; it is dropped on the second
		touch(list, MotionEvent.ACTION_DOWN, 100, rowHeight / 2);
		// One idle second is longer than the long-press delay, so the down turns into a drag of
		// the first row.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// rowHeight * 3 / 2 is the middle of the second row; with rows 80 high that is y = 120,
		// computed in int before it becomes a float.
		touch(list, MotionEvent.ACTION_MOVE, 100, rowHeight * 3 / 2);
		touch(list, MotionEvent.ACTION_UP, 100, rowHeight * 3 / 2);
		// The drop reorders the map's Layers themselves: Road is now at index 0.
		assertEquals("Road@ParkingData", layers.get(0).getName());
		// The rows are laid out again so that child order matches the new layer order before
		// captions are read.
		list.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
		list.layout(0, 0, 400, 600);
		assertEquals("POI@ParkingData", caption(list, 1));

		// swiping the second row left opens its menu; its first button hides the layer
		float y = rowHeight * 3 / 2;
		touch(list, MotionEvent.ACTION_DOWN, 380, y);
		// The moves run x = 360, 300, 240, 180, 120, 60, a 320-pixel swipe to the left from the
		// down at 380.
		for (float x = 360; x >= 60; x -= 60) {
			touch(list, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(list, MotionEvent.ACTION_UP, 60, y);
		// Lets the menu finish opening before isOpen is checked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(1);
		assertTrue(row.isOpen());
		row.findViewById(R.id.img_swipe_layer_visible).performClick();
		// Only the swiped row's layer is hidden; Road stays visible.
		assertFalse(layers.get("POI@ParkingData").isVisible());
		assertTrue(layers.get("Road@ParkingData").isVisible());
	}
}
