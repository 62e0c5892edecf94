/*
 * Opens a test scene in a SceneControl, links a FloorListView3D to it, and drives the floor list,
 * the show-all button and setCurrentFloorId, checking the first-person camera's altitude and which
 * floor layers are visible after each step.
 */
package com.torrerio.indoor3d;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.data.Environment;
import com.torrerio.realspace.Layer3Ds;
import com.torrerio.realspace.R;
import com.torrerio.realspace.Scene;
import com.torrerio.realspace.SceneControl;
import com.torrerio.realspace.SceneTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloorListView3DTest {

	@Test
	public void switchesFloors() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Unpacks the scene's resource package into the config folder, where the list reads it.
		Environment.initialization(activity);
		SceneControl control = new SceneControl(activity);
		Scene scene = SceneTest.openScene(control);
		FloorListView3D floors = new FloorListView3D(activity);
		// Linking fills the floor list from the scene's workspace; this scene yields three
		// entries.
		floors.linkScenepControl(control, scene.getWorkspace());

		ListView list = (ListView) floors.findViewById(R.id.lst_supermap_floor_list);
		ListAdapter adapter = list.getAdapter();
		assertEquals(3, adapter.getCount());
		// Clicking position 0 selects the top entry, 2F, which is then drawn in white and moves
		// the camera to altitude 100.
		list.performItemClick(null, 0, 0);
		TextView top = (TextView) adapter.getView(0, null, list);
		assertEquals("2F", top.getText().toString());
		assertEquals(Color.WHITE, top.getCurrentTextColor());
		assertEquals(100, scene.getFirstPersonCamera().getAltitude(), 1e-9);

		// After the show-all button, T2F must be visible and T1F hidden.
		floors.findViewById(R.id.btn_show_all).performClick();
		Layer3Ds layers = scene.getLayers();
		assertTrue(layers.get("T2F").isVisible());
		assertFalse(layers.get("T1F").isVisible());

		// Selecting F-1 by id lowers the camera to 60, shows T_1F and hides T2F.
		floors.setCurrentFloorId("F-1");
		assertEquals(60, scene.getFirstPersonCamera().getAltitude(), 1e-9);
		assertTrue(layers.get("T_1F").isVisible());
		assertFalse(layers.get("T2F").isVisible());
	}
}
