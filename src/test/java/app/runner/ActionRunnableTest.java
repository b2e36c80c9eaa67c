/*
 * Boots the app host and drives the elbenia/hold channel to check that arming a hold switches
 * analytics collection off and releasing it switches collection back on.
 */
package app.runner;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import app.elbenia.AppHost;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
	@Test
	public void theHoldPausesAnalyticsAndItsReleaseResumesItWithTheFirstOpenEvent() throws Exception {
		AppHost host = AppHost.boot();
		// The measurement runtime's startup and enable flags are read from this preferences file,
		// so the test polls it rather than analytics APIs.
		SharedPreferences prefs = host.activity.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
		// This makes VpnService.prepare return null, which Android uses to mean the app is already
		// prepared.
		ShadowVpnService.setPrepareResult(null);
		host.call("elbenia/hold", "arm", Map.of("token", 7, "engine", "wireguard"));
		// kind 6 starts the measurement runtime on its worker, then kind 9 switches collection off
		assertTrue(host.waitFor(() -> prefs.getBoolean("startup_completed", false) && !prefs.getBoolean("measurement_enabled", true)));
		// Release carries the arm's token 7; the wait that follows needs exactly one '_f' row in
		// raw_events, so a duplicate log fails too.
		host.call("elbenia/hold", "release", Map.of("token", 7));
		// switched on, collection starts and the service logs the app's first open
		assertTrue(host.waitFor(() -> prefs.getBoolean("measurement_enabled", false) && DatabaseUtils.longForQuery(
				FirebaseAnalytics.getInstance(host.activity).service.X.engine.helper.getReadableDatabase(),
				"SELECT count(*) FROM raw_events WHERE name = '_f'", null) == 1));
	}
}
