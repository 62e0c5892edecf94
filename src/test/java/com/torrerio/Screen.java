package com.torrerio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.View;

import com.quadatix.app.R;
import com.quadatix.app.SDK_WebApp;
import com.torrerio.mapping.MapView;
import com.torrerio.realspace.SceneControl;
import com.torrerio.realspace.SceneView;
import com.torrerio.utils.DefaultDataConfigurationCar;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The app as its tests and its start command run it: the page, then the map screen it opens. */
public final class Screen {
	private Screen() {
	}

	/**
	 * The app keeps its external-storage paths in statics made once, as on a device; Robolectric
	 * gives each test a new storage folder, so it is set back to those paths.
	 */
	public static File storage() {
		// The storage root is the folder two levels above MapDataPath, so that path must be at
		// least two folders deep.
		File sdcard = new File(DefaultDataConfigurationCar.MapDataPath).getParentFile().getParentFile();
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		// SDCARD keeps a trailing slash, because paths are built by appending names to it.
		LookupMySelfActivity.SDCARD = sdcard.getPath() + "/";
		return sdcard;
	}

	/** SDK_WebApp, started. */
	public static SDK_WebApp page() {
		storage();
		return Robolectric.buildActivity(SDK_WebApp.class).setup().get();
	}

	/** The map screen that the page's last testActivity call started, once it shows its map. */
	public static LookupMySelfActivity open(SDK_WebApp page) {
		Intent intent = shadowOf(page).getNextStartedActivity();
		final LookupMySelfActivity screen = Robolectric.buildActivity(LookupMySelfActivity.class, intent).setup().get();
		// The map view turns visible only once the screen has loaded its map. Sizing before that
		// has nothing to size.
		idleUntil(() -> screen.findViewById(R.id.mMapView).getVisibility() == View.VISIBLE);
		sizeMaps(screen);
		createScene(screen);
		return screen;
	}

	/**
	 * Robolectric creates no surfaces: create the 3D scene's, as showing the screen would, and
	 * wait until the screen has set its scene up.
	 */
	private static void createScene(LookupMySelfActivity screen) {
		SceneControl control = ((SceneView) screen.findViewById(R.id.scene_control)).getSceneControl();
		// Surfaces are created only after the render thread has its handler, so that the scene can
		// take the surfaceCreated calls.
		idleUntil(() -> field(ReflectionHelpers.getStaticField(SceneControl.class, "mRenderThread"), "handler") != null);
		for (SurfaceHolder.Callback callback : shadowOf(control).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(control.getHolder());
		}
		// mNavigation3D is set once the scene is set up. Tests that reach it rely on this wait.
		idleUntil(() -> field(screen, "mNavigation3D") != null);
	}

	/**
	 * Robolectric's surfaces give no canvas, so a map control never learns its size from its
	 * surface as on a device: tell each map its view's size, as the first frame would.
	 */
	public static void sizeMaps(LookupMySelfActivity screen) {
		for (int id : new int[] { R.id.mMapView, R.id.mapViewIndoor }) {
			MapView view = (MapView) screen.findViewById(id);
			// Each map's image size is taken from its view's laid-out size. Until this is set,
			// pixel and map coordinates cannot be converted.
			view.getMapControl().getMap().setImageSize(view.getWidth(), view.getHeight());
			view.requestLayout();
		}
		idle(Duration.ofMillis(100));
	}

	/** Runs the main looper (and waits for the screen's threads) until done, 30 s at most. */
	public static void idleUntil(BooleanSupplier done) {
		// 600 rounds of 50 ms of looper time come to 30 s. The 5 ms real sleep lets the screen's
		// own threads progress between rounds.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// The test fails here if the condition still does not hold after 30 s.
		assertTrue(done.getAsBoolean());
	}

	public static void idle(Duration time) {
		// This advances the main looper's clock by the given time and runs what falls due.
		// Duration.ZERO runs only what is due now.
		ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** A private field of the screen. */
	public static <T> T field(Object screen, String name) {
		return ReflectionHelpers.getField(screen, name);
	}
}
