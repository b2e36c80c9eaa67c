/*
 * Drives the wireguard method channel through the test host against Robolectric's VPN shadow.
 * Every call waits for the tunnel io executor before the last output line is read, so replies made
 * off the main thread are already in place. The tests cover the VPN consent that connect needs
 * first, a connect, status, statistics and disconnect cycle with its status events, and the
 * notification permission check.
 */
package app.wireguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.VpnService;

import app.elbenia.AppHost;

import awg.AwgBackend;

import java.net.DatagramSocket;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class WireguardChannelTest {
	AppHost host;

	@Before
	public void boot() throws Exception {
		host = AppHost.boot();
		ioDone();
	}

	/**
	 * Blocks until an empty task on the tunnel io executor has run, then lets the host settle so
	 * replies posted from that work reach the output.
	 */
	void ioDone() throws Exception {
		host.activity.wireguard.tunnel.io.submit(() -> {
		}).get();
		host.settle();
	}

	String call(String method, Object arguments) throws Exception {
		host.call("elbenia/wireguard", method, arguments);
		ioDone();
		return host.out.get(host.out.size() - 1);
	}

	@Test
	public void attachCreatesTheBackend() {
		// Attaching the plugin at boot gave the backend the application context, not the activity.
		assertSame(host.activity.getApplicationContext(), AwgBackend.shared.context);
	}

	@Test
	public void setupAsksForConsentOnce() throws Exception {
		// Connecting before setup fails with err_setup_tunnel.
		assertEquals("elbenia/wireguard connect -> error err_setup_tunnel null", call("connect", Map.of("cfg", "")));
		// A prepare intent means consent is still needed, so setupTunnel holds back its reply
		// while the consent activity runs.
		ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.SETUP_VPN"));
		assertEquals("elbenia/wireguard setupTunnel -> (no reply yet)", call("setupTunnel", null));
		assertTrue(host.out.contains("started android.net.vpn.SETUP_VPN"));
		// A canceled result for request code 10014 answers the held call as permission denied.
		host.play("@result 10014 cancel");
		assertEquals("elbenia/wireguard setupTunnel -> error err_setup_tunnel Permission denied", host.out.get(host.out.size() - 1));
		// Once prepare returns null, setup answers at once.
		ShadowVpnService.setPrepareResult(null);
		assertEquals("elbenia/wireguard setupTunnel -> success null", call("setupTunnel", null));
	}

	@Test
	public void connectReportsStateAndStatistics() throws Exception {
		try (DatagramSocket peer = new DatagramSocket()) {
			// The endpoint uses the local socket's port, so the peer exists for as long as the
			// test runs.
			String config = "[Interface]\n[Peer]\nPublicKey=" + "A".repeat(43) + "=\nEndpoint=127.0.0.1:" + peer.getLocalPort();
			host.play("listen elbenia/wireguard_status");
			call("setupTunnel", null);
			host.play("@result 10014 ok");
			call("connect", Map.of("cfg", config));
			assertTrue(host.out.containsAll(List.of("elbenia/wireguard connect -> success null", "started app.wireguard.WireguardWrapperService")));
			assertEquals("elbenia/wireguard status -> success \"connected\"", call("status", null));
			assertTrue(call("tunnelStatistics", null).contains("\"totalUpload\":148"));
			assertEquals("elbenia/wireguard disconnect -> success null", call("disconnect", null));
			// Exactly these three status events are expected over the whole cycle, in this order.
			assertEquals(List.of("event elbenia/wireguard_status \"disconnected\"", "event elbenia/wireguard_status \"connected\"",
					"event elbenia/wireguard_status \"disconnected\""), host.out.stream().filter(line -> line.startsWith("event")).toList());
			// A config with no peer fails to start, and the error carries the connect exception
			// message for tunnel awg0.
			assertEquals("elbenia/wireguard connect -> error err_start_tunnel Wireguard connection failed for tunnel 'awg0': Tunnel 'awg0' has no peer",
					call("connect", Map.of("cfg", "[Interface]")));
		}
	}

	@Test
	public void notificationPermissionIsReported() throws Exception {
		assertEquals("elbenia/wireguard checkNotificationPermission -> success \"DENIED\"", call("checkNotificationPermission", null));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		assertEquals("elbenia/wireguard checkNotificationPermission -> success \"GRANTED\"", call("checkNotificationPermission", null));
		// A method the channel does not know is answered as not implemented.
		assertEquals("elbenia/wireguard other -> notImplemented", call("other", null));
	}
}
