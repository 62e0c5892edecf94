/*
 * Asks RecycleLicenseManager to activate a device when no licence server is reachable, then checks
 * that the failure comes back through the callback and that the licence status stays invalid.
 */
package com.torrerio.data;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecycleLicenseManagerTest {

	@Test
	public void activationWithoutLicenceServerEndsInFailureCallback() throws Exception {
		// One-element arrays let the anonymous callback hand its results back to the test.
		final String[] error = new String[1];
		final boolean[] succeeded = new boolean[1];
		Environment.setLicenseType(LicenseType.UUID);
		Environment.initialization(RuntimeEnvironment.getApplication());
		RecycleLicenseManager manager = RecycleLicenseManager.getInstance(RuntimeEnvironment.getApplication());
		manager.setActivateCallback(new RecycleLicenseManager.RecycleLicenseCallback() {
			public void success(LicenseStatus status) { succeeded[0] = true; }
			public void queryResult(ArrayList<Module> modules) { }
			public void activateFailed(String info) { error[0] = info; }
			public void upgradeFailed(String info) { }
			public void recycleLicenseFailed(String info) { }
			public void bindPhoneNumberFailed(String info) { }
			public void otherErrors(String info) { error[0] = info; }
		});
		ArrayList<Module> modules = new ArrayList<Module>();
		modules.add(Module.Core_Runtime);

		manager.activateDevice("serial", modules);
		// Polls up to 300 times at 100 ms, about 30 s, idling the main looper so that callbacks
		// posted there run; the loop stops as soon as an error is recorded.
		for (int i = 0; i < 300 && error[0] == null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}

		// The error may come through either activateFailed or otherErrors, and it must name
		// ClientProtocolException.
		assertTrue("the failed request is reported: " + error[0], error[0] != null && error[0].contains("ClientProtocolException"));
		assertFalse(succeeded[0]);
		assertFalse(manager.getLicenseStatus().isLicenseValid());
	}
}
