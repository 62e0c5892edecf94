/*
 * Robolectric tests start the SDK_WebApp activity and check four things: what its first start
 * leaves in storage, how a push broadcast becomes a script call on the page, how the page view
 * follows the visible frame when a soft keyboard opens, and which map-screen intents the page's
 * testActivity calls send. Screen.storage() or Screen.page() must run before each start, because
 * the app keeps its storage paths in statics and Robolectric gives each test a new storage folder.
 */
package com.quadatix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quadatix.app.application.AppApplication;
import com.torrerio.LookupMySelfActivity;
import com.torrerio.Screen;
import com.torrerio.data.Environment;

import io.dcloud.EntryProxy;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class SDK_WebAppTest {
	@Test
	public void firstStartOnlySetsUpTheEngineFoldersAndCopiesTheMapData() {
		// Screen.storage() runs here, before the activity is built, so the deleted file and the
		// folders checked below lie where the activity writes.
		File data = new File(Screen.storage(), "SuperMap/ParkingData/ParkingMap.smwu");
		data.delete();
		Robolectric.buildActivity(SDK_WebApp.class).setup();
		assertTrue(data.isFile());
		assertTrue(new File(LookupMySelfActivity.SDCARD + "SuperMap/license").isDirectory());
		assertTrue(new File(LookupMySelfActivity.SDCARD + "SuperMap/temp").isDirectory());
		assertTrue(new File(Environment.getConfigFileDirectory(), "mapRes/scene.jar").isFile());

		// The map file is deleted again and the activity is started a second time; the file
		// staying absent shows that the copy is not repeated.
		data.delete();
		Robolectric.buildActivity(SDK_WebApp.class).setup();
		assertFalse(data.exists());
	}

	@Test
	public void pushMessageReachesThePageEscaped() {
		SDK_WebApp page = Screen.page();
		Intent push = new Intent(SDK_WebApp.MESSAGE_RECEIVED_ACTION);
		// The message holds CR LF, single quotes and a backslash; the extras hold a newline inside
		// JSON.
		push.putExtra(SDK_WebApp.KEY_MESSAGE, "Car\r\n 'B-012'\\ready");
		push.putExtra(SDK_WebApp.KEY_EXTRAS, "{\"lot\":\n\"B-012\"}");
		page.sendBroadcast(push);
		// A zero idle runs the tasks already queued, so the receiver delivers the broadcast before
		// the script list is read.
		Screen.idle(Duration.ZERO);
		// Expected: the message's CR LF are dropped, leaving "Car ", quotes become \' and the
		// backslash is doubled; the newline in the extras becomes the two characters \n; both
		// arguments are passed in single quotes.
		assertEquals("JPush_onReceive('Car \\'B-012\\'\\\\ready','{\"lot\":\\n\"B-012\"}')",
				((EntryProxy.Webview) AppApplication.get().getPage()).scripts.get(0));
	}

	@Test
	public void softKeyboardResizesThePageView() {
		SDK_WebApp page = Screen.page();
		// The height checked below belongs to the first child of the static wms.rootView.
		View view = SDK_WebApp.wms.rootView.getChildAt(0);
		// the keyboard takes the lower 200 px of the window's visible frame, then goes
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(page.fh - 200);
		page.getWindow().getDecorView().requestLayout();
		// The 100 ms idle lets the layout pass and any work it posts run before the height is
		// read.
		Screen.idle(Duration.ofMillis(100));
		assertEquals(page.fh - 200, view.getLayoutParams().height);

		// Setting the display height back to fh closes the keyboard, so the view must grow back to
		// the full frame height.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(page.fh);
		page.getWindow().getDecorView().requestLayout();
		Screen.idle(Duration.ofMillis(100));
		assertEquals(page.fh, view.getLayoutParams().height);
	}

	@Test
	public void pageCallsOpenTheMapScreenWithTheirExtras() {
		SDK_WebApp page = Screen.page();
		Intent[] intents = new Intent[3];
		testActivity.jump(page, "西门入口");
		// getNextStartedActivity hands out started intents in order, so each one is read right
		// after the call that started it.
		intents[0] = shadowOf(page).getNextStartedActivity();
		testActivity.jumpbyType(page, 2);
		intents[1] = shadowOf(page).getNextStartedActivity();
		testActivity.jumpcar(page, "贵AB1234");
		intents[2] = shadowOf(page).getNextStartedActivity();
		// Each row gives the expected "code" extra, then the extra's key, then its value;
		// jumpbyType's int 2 arrives as the string "2".
		String[][] extras = { { "1", "name", "西门入口" }, { "0", "type", "2" }, { "2", "name", "贵AB1234" } };
		for (int i = 0; i < 3; i++) {
			assertEquals(LookupMySelfActivity.class.getName(), intents[i].getComponent().getClassName());
			assertEquals(extras[i][0], intents[i].getStringExtra("code"));
			assertEquals(extras[i][2], intents[i].getStringExtra(extras[i][1]));
		}
	}
}
