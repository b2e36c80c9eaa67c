package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;

import app.elbenia.AppHost;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateChannelTest {
	@Test
	public void withoutThePlayStoreThereIsNoUpdateInfo() throws Exception {
		AppHost host = AppHost.boot();
		assertEquals("elbenia/app_update checkForUpdate -> error TASK_FAILURE Install Error(-9)", host.call("elbenia/app_update", "checkForUpdate", null));
		assertEquals("elbenia/app_update startFlexibleUpdate -> error REQUIRE_CHECK_FOR_UPDATE Call checkForUpdate first",
				host.call("elbenia/app_update", "startFlexibleUpdate", null));
	}

	@Test
	public void anOfferedFlexibleUpdateRunsItsFlowAndReportsTheInstall() throws Exception {
		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
		AppHost host = AppHost.boot();
		PendingIntent flexible = PendingIntent.getActivity(host.activity, 0, new Intent("update.flexible"), PendingIntent.FLAG_IMMUTABLE);
		host.activity.appUpdate.manager.updateService.connection.update =
				new IntentConfig("app.elbenia", 9, 2, 0, null, 0, 0L, 0L, null, flexible, null, null, new HashMap());
		assertEquals("elbenia/app_update checkForUpdate -> success {\"updateAvailability\":2,\"availableVersionCode\":9,\"immediateAllowed\":false,\"flexibleAllowed\":true}",
				host.call("elbenia/app_update", "checkForUpdate", null));
		assertEquals("elbenia/app_update performImmediateUpdate -> error UPDATE_NOT_ALLOWED No such update flow for this update",
				host.call("elbenia/app_update", "performImmediateUpdate", null));
		host.call("elbenia/app_update", "startFlexibleUpdate", null);
		assertEquals(1276, shadowOf(host.activity).getLastIntentSenderRequest().requestCode);
		shadowOf(host.activity).callOnActivityResult(1276, Activity.RESULT_OK, null);
		assertTrue(host.out.toString(), host.out.contains("elbenia/app_update startFlexibleUpdate -> success null"));
		host.play("listen elbenia/app_update_status");
		host.activity.sendBroadcast(new Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS").putExtra("install.status", 11));
		host.settle();
		assertTrue(host.out.toString(), host.out.contains("event elbenia/app_update_status 11"));
	}
}
