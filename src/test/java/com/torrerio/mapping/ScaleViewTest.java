package com.torrerio.mapping;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScaleViewTest {

	private static Bitmap draw(ScaleView view) {
		view.layout(0, 0, 160, 40);
		Bitmap bitmap = Bitmap.createBitmap(160, 40, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void scaleBarShowsTheCurrentMapScale() throws Exception {
		MapView mapView = MapViewTest.openMap();
		Map map = mapView.getMapControl().getMap();
		map.viewEntire();
		ScaleView scale = new ScaleView(mapView.getContext());
		scale.setMapView(mapView);

		Bitmap shown = draw(scale);
		// the bar, one centimetre (63 px at 160 dpi) long, under the text "1 : 21037"
		assertEquals(Color.BLACK, shown.getPixel(30, 21));
		assertEquals(Color.BLACK, shown.getPixel(60, 21));
		assertEquals(0, shown.getPixel(70, 21));
		int[] text = new int[160 * 16];
		shown.getPixels(text, 0, 160, 0, 0, 160, 16);

		map.zoom(4);
		Bitmap zoomed = draw(scale);
		int[] zoomedText = new int[160 * 16];
		zoomed.getPixels(zoomedText, 0, 160, 0, 0, 160, 16);
		assertFalse(java.util.Arrays.equals(text, zoomedText));
		assertEquals(Color.BLACK, zoomed.getPixel(30, 21));
	}
}
