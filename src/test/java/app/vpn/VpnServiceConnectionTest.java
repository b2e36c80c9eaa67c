/*
 * Checks that a kind 1 connection publishes the object wrapped in the bound t_2 to
 * DisconnectVPNActivity on connect and withdraws it on disconnect. Null component names are passed
 * and accepted.
 */
package app.vpn;

import static org.junit.Assert.*;

import de.blinkt.openvpn.DisconnectVPNActivity;
import de.blinkt.openvpn.core.t_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VpnServiceConnectionTest {
	@Test
	public void kindOnePublishesTheBoundService() {
		Object service = new Object();
		VpnServiceConnection connection = new VpnServiceConnection(1);
		connection.onServiceConnected(null, new t_2(service));
		assertSame(service, DisconnectVPNActivity.Y);
		connection.onServiceDisconnected(null);
		assertNull(DisconnectVPNActivity.Y);
	}
}
