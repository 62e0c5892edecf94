/*
 * Draws ScaleView and SatelliteView into real bitmaps, using Robolectric's native graphics mode,
 * and checks single pixels: the scale bar and its changing text, and the satellite view's status
 * dot and sky plot before and after a simulated GPS fix.
 */
package com.torrerio.mapping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScaleViewTest {

	private static Bitmap draw(ScaleView view) {
		// Lays the view out at 160 x 40 and draws it into a new transparent bitmap, so each call
		// starts from blank pixels.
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
		// Rows 0 to 15, where the scale text is drawn, are kept for comparison after the zoom.
		int[] text = new int[160 * 16];
		shown.getPixels(text, 0, 160, 0, 0, 160, 16);

		map.zoom(4);
		Bitmap zoomed = draw(scale);
		int[] zoomedText = new int[160 * 16];
		zoomed.getPixels(zoomedText, 0, 160, 0, 0, 160, 16);
		// After zooming, the text pixels differ, while the bar still starts black at x 30.
		assertFalse(java.util.Arrays.equals(text, zoomedText));
		assertEquals(Color.BLACK, zoomed.getPixel(30, 21));
	}

	@Test
	public void satelliteViewShowsTheFixAndASatelliteOverhead() {
		SatelliteView view = new SatelliteView(RuntimeEnvironment.getApplication());
		// Exact measure specs fix the view at 320 x 440, the size the pixel positions below
		// assume.
		view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(440, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 320, 440);
		Bitmap bitmap = Bitmap.createBitmap(320, 440, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// the status dot left of the centre on the top line; the sky plot's centre at (160, 208)
		assertEquals(Color.WHITE, bitmap.getPixel(152, 13));
		assertNotEquals(0xFFFF0000, bitmap.getPixel(160, 208));

		LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(26.6);
		fix.setLongitude(106.7);
		shadowOf(manager).simulateLocation(fix);
		// One GPS satellite, with elevation 90 and azimuth 0, is overhead, so it is plotted at the
		// sky plot's centre.
		shadowOf(manager).simulateGnssStatus(new GnssStatus.Builder()
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 40, 90, 0, true, true, true, false, 0, false, 0).build());
		// Idling the main looper delivers the fix and the status to the view's listeners before it
		// is drawn again.
		shadowOf(Looper.getMainLooper()).idle();
		view.draw(new Canvas(bitmap));
		// With a fix, the status dot changes from white to green.
		assertEquals(0xFF009900, bitmap.getPixel(152, 13));
		// GPS satellites are red dots
		assertEquals(0xFFFF0000, bitmap.getPixel(160, 208));
	}
}
