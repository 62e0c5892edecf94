/*
 * A Robolectric test that presses the menu key on SDK_Runtime and checks that it asks for an image
 * capture with request code 110 and a fixed output file. It then feeds a result back and checks
 * that the current app's runtime received exactly that result.
 */
package com.quadatix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import io.dcloud.EntryProxy;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SDK_RuntimeTest {
	@Test
	public void menuKeyAsksCameraAndItsListenerGetsTheResult() {
		SDK_Runtime activity = Robolectric.buildActivity(SDK_Runtime.class).setup().get();
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));

		// Robolectric records the launch instead of starting a camera, and this reads the next one
		// asked for a result.
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
		assertEquals(110, asked.requestCode);
		assertEquals(Uri.fromFile(new File("/sdcard/t/1.png")),
				asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		Intent photo = new Intent();
		// receiveResult passes the result to the activity's onActivityResult as if the camera had
		// returned.
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, photo);
		EntryProxy runtime = (EntryProxy) SDK.obtainCurrentApp();
		assertEquals(1, runtime.delivered.size());
		// Each delivered entry holds the request code, result code and intent, in that order.
		assertArrayEquals(new Object[] { 110, Activity.RESULT_OK, photo }, (Object[]) runtime.delivered.get(0));
	}
}
