/*
 * Exercises the hold channel, which arms a reconnect hold tunnel under a token and releases it
 * only for that token. Arming needs the VPN consent, sets HoldTimer and writes a pause marker
 * file. Release, the timeout ceiling and a revoke each clear both. The later tests drive VpnTask,
 * HoldServiceConnection and DispatchRunnable directly to check that unanswered arms and releases
 * still reply.
 */
package app.elbenia.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.os.SystemClock;

import app.elbenia.AppHost;
import app.elbenia.dispatch.DispatchRunnable;
import app.elbenia.hold.ReconnectHoldVpnService;
import app.vpn2.HoldServiceConnection;
import app.vpn2.HoldTimer;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

import vpn.tasks.VpnTask;
import kotlin.jvm.internal.Ref;
import io.flutter.plugin.common.StandardMethodCodec;

@RunWith(RobolectricTestRunner.class)
public class HoldChannelTest {
	AppHost host;
	final List<Object> replies = new ArrayList<>();

	MethodChannel.Reply reply() {
		return new MethodChannel.Reply(StandardMethodCodec.INSTANCE, r -> replies.add(StandardMethodCodec.INSTANCE.decodeEnvelope(r)));
	}

	@Before
	public void boot() throws Exception {
		host = AppHost.boot();
	}

	String call(String method, Object arguments) throws Exception {
		host.call("elbenia/hold", method, arguments);
		// host.answer returns the reply recorded for the method just called.
		return host.answer("elbenia/hold", method);
	}

	boolean paused() {
		// The marker in the no-backup directory exists only while a hold is armed.
		return new File(host.activity.getNoBackupFilesDir(), ReconnectHoldVpnService.PAUSE_MARKER).exists();
	}

	@Test
	public void onlyTheOwnerReleasesTheHoldTunnel() throws Exception {
		// With no hold tunnel up, enforcing routes has no VPN network to act on.
		assertEquals("success \"no_vpn_network\"", call("routes", Map.of("enforce", true)));
		// An arm without a token is refused.
		assertEquals("success false", call("arm", Map.of()));
		// the hold's tunnel needs the VPN consent
		assertEquals("success false", call("arm", Map.of("token", 7, "engine", "xray")));
		// A null prepare result means consent is already given, so the same arm now succeeds.
		ShadowVpnService.setPrepareResult(null);
		assertEquals("success true", call("arm", Map.of("token", 7, "engine", "xray")));
		assertTrue(HoldTimer.isHeld() && paused());
		assertEquals("success \"ok\"", call("routes", Map.of("enforce", true)));
		// A foreign token still answers true but leaves the hold in place.
		assertEquals("success true", call("release", Map.of("token", 8)));
		assertTrue(HoldTimer.isHeld());
		assertEquals("success true", call("release", Map.of("token", 7)));
		assertFalse(HoldTimer.isHeld() || paused());
		assertEquals("success \"no_vpn_network\"", call("routes", Map.of("enforce", true)));
	}

	@Test
	public void theCeilingEndsTheHold() throws Exception {
		// 1 s is raised to the 5 s floor
		ShadowVpnService.setPrepareResult(null);
		long armed = SystemClock.uptimeMillis();
		assertEquals("success true", call("arm", Map.of("token", 7, "timeoutMs", 1000)));
		// Idling to armed + 4900 ms stays under the 5000 ms floor; the next 200 ms reaches 5100
		// and the hold ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(armed + 4900 - SystemClock.uptimeMillis()));
		assertTrue(HoldTimer.isHeld());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(HoldTimer.isHeld() || paused());
	}

	@Test
	public void unansweredArmAndReleaseTimeOut() {
		ReferrerHoldHandler handler = new ReferrerHoldHandler(host.activity, 1);
		for (int type = 4; type <= 5; type++) {
			// No service answers these tasks, so each times out; replies arrive in order, false
			// for type 4 and true for type 5.
			new VpnTask(new Ref.BooleanRef(), handler, new HoldServiceConnection(null, handler, null, null, 1), reply(), type).run();
		}
		assertEquals("[false, true]", replies.toString());
	}

	@Test
	public void anArmWhoseNetworkNeverComesAnswersFalse() {
		ReconnectHoldVpnService service = Robolectric.buildService(ReconnectHoldVpnService.class).create().get();
		Ref.BooleanRef done = new Ref.BooleanRef();
		HoldServiceConnection arm = new HoldServiceConnection(null, new ReferrerHoldHandler(host.activity, 1), done, reply(), 1);
		// The arm waits in pendingReleases; the run answers it false and must remove it.
		service.getPendingReleases().add(arm);
		new DispatchRunnable(done, service, arm, 10).run();
		assertEquals("[false]", replies.toString());
		assertTrue(service.getPendingReleases().isEmpty());
	}

	@Test
	public void theSystemsUnbindKeepsAnArmedHoldAndARevokeEndsIt() {
		ShadowVpnService.setPrepareResult(null);
		ReconnectHoldVpnService service = Robolectric.buildService(ReconnectHoldVpnService.class).create().get();
		assertTrue(service.arm(7L, null, List.of(), "xray", false, false));
		// A system unbind alone does not drop an armed hold; only the revoke ends it and removes
		// the marker.
		service.onUnbind(new Intent(VpnService.SERVICE_INTERFACE));
		assertTrue(HoldTimer.isHeld());
		service.onRevoke();
		assertFalse(HoldTimer.isHeld() || paused());
	}
}
