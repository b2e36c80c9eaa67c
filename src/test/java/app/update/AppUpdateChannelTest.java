/*
 * Drives the app_update method channel through the test host, which replays scripted platform
 * answers. Without an offered update the check fails. With an update offered, each update flow may
 * start once per successful check, and the flexible flow reports download status events.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.elbenia.AppHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateChannelTest {
	@Test
	public void withoutThePlayStoreThereIsNoUpdateInfo() throws Exception {
		AppHost host = AppHost.boot();
		// Booting with no script leaves no store to ask, so the check itself fails.
		assertEquals("elbenia/app_update checkForUpdate -> error TASK_FAILURE Install Error(-9)", host.call("elbenia/app_update", "checkForUpdate", null));
		// A flow cannot start before a check has succeeded.
		assertEquals("elbenia/app_update startFlexibleUpdate -> error REQUIRE_CHECK_FOR_UPDATE Call checkForUpdate first",
				host.call("elbenia/app_update", "startFlexibleUpdate", null));
	}

	@Test
	public void anOfferedUpdateRunsEachFlowOncePerCheckAndReportsTheFlexibleDownload() throws Exception {
		// The @update 2 script offers version code 2, and both flows are allowed for it.
		AppHost host = AppHost.boot("@update 2");
		assertEquals("elbenia/app_update checkForUpdate -> success {\"updateAvailability\":2,\"availableVersionCode\":2,\"immediateAllowed\":true,\"flexibleAllowed\":true}",
				host.call("elbenia/app_update", "checkForUpdate", null));
		host.call("elbenia/app_update", "performImmediateUpdate", null);
		assertTrue(host.out.contains("started com.android.vending.update.IMMEDIATE"));
		// A canceled result for request code 1276 answers the pending immediate flow with
		// USER_DENIED_UPDATE.
		host.play("@result 1276 cancel");
		assertTrue(host.out.contains("elbenia/app_update performImmediateUpdate -> error USER_DENIED_UPDATE 0"));
		// A check that already started a flow cannot start another one, so a new check is needed
		// first.
		assertEquals("elbenia/app_update startFlexibleUpdate -> error UPDATE_NOT_ALLOWED No such update flow for this update",
				host.call("elbenia/app_update", "startFlexibleUpdate", null));
		host.call("elbenia/app_update", "checkForUpdate", null);
		host.play("listen elbenia/app_update_status");
		host.call("elbenia/app_update", "startFlexibleUpdate", null);
		host.play("@result 1276 ok");
		// The success reply comes first, then status 2 and status 11, as the last three output
		// lines.
		assertEquals(List.of("elbenia/app_update startFlexibleUpdate -> success null", "event elbenia/app_update_status 2",
				"event elbenia/app_update_status 11"), host.out.subList(host.out.size() - 3, host.out.size()));
	}
}
