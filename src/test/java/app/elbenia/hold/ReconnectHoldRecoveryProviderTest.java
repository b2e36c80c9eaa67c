/*
 * Leaves a pause marker file in no_backup before boot, as an unreleased hold would. The test then
 * checks that startup removes the marker and that collection is switched on in the measurement
 * preferences.
 */
package app.elbenia.hold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.elbenia.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReconnectHoldRecoveryProviderTest {
	@Test
	public void aStartAfterAnUnreleasedHoldResumesAnalytics() throws Exception {
		String marker = "no_backup/" + ReconnectHoldVpnService.PAUSE_MARKER;
		AppHost.file(new String[] {"@file", marker, "1"});
		AppHost host = AppHost.boot();
		// Reading the marker back through AppHost.file answers absent once startup has deleted it,
		// and waitFor polls until that happens.
		assertTrue(host.waitFor(() -> AppHost.file(new String[] {"@file", marker}).equals("file " + marker + " -> absent")));
		// the measurement worker switches collection on
		assertTrue(host.waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
				.getBoolean("measurement_enabled", false)));
	}
}
