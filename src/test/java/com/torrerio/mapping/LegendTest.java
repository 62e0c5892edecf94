/*
 * Opens the test map, adds a theme layer over the POI dataset, connects a LegendView and adds one
 * colour item, then reads the captions of the legend's rows from the view's adapter.
 */
package com.torrerio.mapping;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.torrerio.data.DatasetVector;

@RunWith(RobolectricTestRunner.class)
public class LegendTest {

	@Test
	public void legendListsLayersThenNamedThemeColours() throws Exception {
		MapView view = MapViewTest.openMap();
		Map map = view.getMapControl().getMap();
		DatasetVector poi = (DatasetVector) map.getLayers().get("POI@ParkingData").getDataset();
		// items coloured yellow (Kind 1) and red (Kind 2)
		map.getLayers().add(poi, ThemeUnique.makeDefault(poi, "Kind"), true);
		Legend legend = map.getLegend();
		LegendView legendView = new LegendView(view.getContext());
		// The view is connected before the item is added, so the added item reaches the view's
		// adapter.
		legend.connectLegendView(legendView);
		ColorLegendItem yellow = new ColorLegendItem();
		yellow.setColor(0xFFFFFF00);
		yellow.setCaption("Kind 1");
		legend.addColorLegendItem(0, yellow);
		// Idling the main looper runs the legend updates posted there before the adapter is read.
		ShadowLooper.idleMainLooper();

		Adapter rows = legendView.getAdapter();
		// Three rows: the map's two layers by name, then the added colour item; the theme layer
		// adds no row of its own.
		assertEquals(3, rows.getCount());
		String[] captions = new String[3];
		for (int i = 0; i < 3; i++) {
			// a row: the image, then the caption
			captions[i] = ((TextView) ((ViewGroup) rows.getView(i, null, legendView)).getChildAt(1)).getText().toString();
		}
		assertArrayEquals(new String[] { "POI@ParkingData", "Road@ParkingData", "Kind 1" }, captions);
	}

	@Test
	public void legendKeepsThePointColoursItsFieldHolds() throws Exception {
		MapView view = MapViewTest.openMap();
		Map map = view.getMapControl().getMap();
		DatasetVector poi = (DatasetVector) map.getLayers().get("POI@ParkingData").getDataset();
		// four point colours, the first yellow: the legend reads three at most
		map.getLayers().add(poi, ThemeRange.makeDefault(poi, "Height", RangeMode.EQUALINTERVAL, 4), true);
		Legend legend = map.getLegend();
		LegendView legendView = new LegendView(view.getContext());
		legend.connectLegendView(legendView);
		ColorLegendItem yellow = new ColorLegendItem();
		yellow.setColor(0xFFFFFF00);
		yellow.setCaption("Low");
		legend.addColorLegendItem(0, yellow);
		ShadowLooper.idleMainLooper();

		Adapter rows = legendView.getAdapter();
		// The added "Low" item comes third, after the two layer rows.
		assertEquals(3, rows.getCount());
		assertEquals("Low", ((TextView) ((ViewGroup) rows.getView(2, null, legendView)).getChildAt(1)).getText().toString());
	}
}
