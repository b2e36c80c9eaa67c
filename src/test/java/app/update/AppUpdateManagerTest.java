/*
 * Tests the update manager directly under Robolectric. The update info request fails without the
 * store package and otherwise completes on the main looper. Install status broadcasts reach
 * registered listeners. Starting an update flow picks the pending intent for the requested mode
 * and marks the config as started.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import app.tasks.AsyncResultImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.android.play.core.install.InstallException;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A fresh manager per test keeps the service, the receiver registry and any offered update
	 * from leaking between tests.
	 */
	private AppUpdateManager manager() {
		return new AppUpdateManager(new UpdateService(app), new InstallReceiverRegistry(app), app);
	}

	@Test
	public void withoutThePlayStoreTheUpdateInfoFailsWithMinusNine() {
		AsyncResultImpl info = (AsyncResultImpl) manager().requestUpdateInfo();
		// With no store package installed, the result has already failed before any looper runs,
		// with error code -9.
		assertEquals(-9, ((InstallException) info.getException()).errorCode);
	}

	@Test
	public void theServiceReportsNoUpdateUnlessOneIsOffered() {
		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(playStore);
		AppUpdateManager manager = manager();
		AsyncResultImpl none = (AsyncResultImpl) manager.requestUpdateInfo();
		// The result is read only after the main looper has run the work the request queued.
		shadowOf(Looper.getMainLooper()).idle();
		// With nothing offered, the info carries update type 1.
		assertEquals(1, ((IntentConfig) none.getResult()).updateType);
		// Offering version 9 on the service connection changes what the next request reports.
		manager.updateService.connection.offer(app, 9);
		AsyncResultImpl update = (AsyncResultImpl) manager.requestUpdateInfo();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9, ((IntentConfig) update.getResult()).versionCode);
	}

	@Test
	public void registeredListenersHearTheInstallStatus() {
		AppUpdateManager manager = manager();
		List<Bundle> heard = new ArrayList<>();
		manager.registerListener(heard::add);
		app.sendBroadcast(new Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS").putExtra("install.status", 11));
		// Idling the main looper delivers the broadcast, so the listener has run before the
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(11, heard.get(0).getInt("install.status"));
	}

	@Test
	public void theUpdateFlowStartsOncePerConfig() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		PendingIntent flexible = PendingIntent.getActivity(app, 0, new Intent("flexible"), PendingIntent.FLAG_IMMUTABLE);
		// The config has only a flexible intent; its immediate slot is null.
		IntentConfig config = new IntentConfig("app", 2, 2, 0, null, 0, 0L, 0L, null, flexible, null, null, new HashMap());
		// Mode 1 needs the immediate intent, which is null here, so nothing is started.
		AppUpdateManager.startUpdateFlow(config, activity, new UpdateRequest(1));
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
		// Mode 0 uses the flexible intent, which is started for result with request code 1276, and
		// the config records the start.
		AppUpdateManager.startUpdateFlow(config, activity, new UpdateRequest(0));
		assertEquals(1276, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		assertTrue(config.intentStarted);
	}
}
