/*
 * Drives the elbenia/openvpn channel through AppHost, first with no live engine, then connecting
 * to local TCP and UDP servers while listening on the stage event channel.
 */
package app.channel.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.elbenia.AppHost;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenVpnChannelTest {
	@Test
	public void theEngineAnswersOnceInitializedAndConnectNeedsAConfig() throws Exception {
		// the plugin's engine and the service's stage live as long as the process
		c6.a_2.v0 = null;
		de.blinkt.openvpn.core.OpenVPNService.L0 = null;
		AppHost host = AppHost.boot();
		// Before initialize every method answers code -1; after it, connect without a config
		// answers -2 and request_permission answers false.
		assertEquals("elbenia/openvpn stage -> error -1 VPNEngine need to be initialize", host.call("elbenia/openvpn", "stage", null));
		assertEquals("elbenia/openvpn initialize -> success \"idle\"", host.call("elbenia/openvpn", "initialize", null));
		assertEquals("elbenia/openvpn status -> success \"{}\"", host.call("elbenia/openvpn", "status", null));
		assertEquals("elbenia/openvpn connect -> error -2 OpenVPN Config is required", host.call("elbenia/openvpn", "connect", Map.of("name", "office")));
		assertEquals("elbenia/openvpn request_permission -> success false", host.call("elbenia/openvpn", "request_permission", null));
	}

	@Test
	public void connectAsksConsentThenReachesTheRemoteOverTcpAndUdp() throws Exception {
		AppHost host = AppHost.boot();
		try (ServerSocket tcp = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
				DatagramSocket udp = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			// A one-shot UDP echo that returns the first datagram to its sender; closing the
			// socket at the end of the try ends a thread that is still waiting.
			new Thread(() -> {
				DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
				try {
					udp.receive(packet);
					udp.send(packet);
				} catch (IOException closed) {
				}
			}).start();
			// Listening first turns the stage updates into event lines in host.out.
			host.play("listen elbenia/openvpn_stage");
			host.call("elbenia/openvpn", "initialize", null);
			// Two rounds: the TCP server never calls accept, so the loopback connect completes
			// through its backlog of 5; the second remote has no proto line.
			for (String remote : List.of(tcp.getLocalPort() + "\nproto tcp\n", udp.getLocalPort() + "\n")) {
				// Clearing out makes each round's event checks see only that round.
				host.out.clear();
				host.call("elbenia/openvpn", "connect", Map.of("config", "client\nremote 127.0.0.1 " + remote, "name", "office"));
				// only the first connect asks the VPN consent: the second answer waits for no screen
				host.play("@result 24 ok");
				assertTrue(host.waitFor(() -> host.out.contains("event elbenia/openvpn_stage \"connected\"")));
				assertTrue(host.out.contains("event elbenia/openvpn_stage \"connecting\""));
				// The status is a JSON string inside a JSON string, hence the escaped quotes.
				assertTrue(host.call("elbenia/openvpn", "status", null).contains("\\\"state\\\":\\\"connected\\\""));
				assertEquals("elbenia/openvpn disconnect -> success null", host.call("elbenia/openvpn", "disconnect", null));
				assertTrue(host.out.toString(), host.out.contains("event elbenia/openvpn_stage \"disconnected\""));
			}
		}
	}
}
