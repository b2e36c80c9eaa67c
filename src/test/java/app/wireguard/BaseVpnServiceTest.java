/*
 * Checks that destroying the wrapper service takes down the tunnel the backend brought up. The
 * recording tunnel sees UP and then DOWN, and the backend drops its tunnel and resets the handle
 * to -1.
 */
package app.wireguard;

import static org.junit.Assert.*;

import awg.AwgBackend;
import awg.ConnectionStatus;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseVpnServiceTest {
	@Test
	public void destroyingTheServiceTakesTheTunnelDown() throws Exception {
		List<ConnectionStatus> states = new ArrayList<>();
		tunnels.Tunnel tunnel = new tunnels.Tunnel() {
			public String getName() { return "wg0"; }
			public void onStateChange(ConnectionStatus state) { states.add(state); }
		};
		AwgBackend backend = new AwgBackend(RuntimeEnvironment.getApplication());
		// A bound local socket gives the peer endpoint a real port, and it stays open until the
		// service has been destroyed.
		try (DatagramSocket peer = new DatagramSocket()) {
			backend.updateStatus(ConnectionStatus.UP, tunnel, "[Peer]\nPublicKey = AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=\nEndpoint = 127.0.0.1:" + peer.getLocalPort());
			Robolectric.buildService(WireguardWrapperService.class).create().destroy();
		}
		assertEquals(List.of(ConnectionStatus.UP, ConnectionStatus.DOWN), states);
		assertNull(backend.currentTunnel);
		assertEquals(-1, backend.currentTunnelHandle);
	}

}
