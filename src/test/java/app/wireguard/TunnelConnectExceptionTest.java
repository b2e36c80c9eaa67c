/*
 * Checks that the message names the tunnel and appends the cause's message, while the third
 * argument does not appear in it.
 */
package app.wireguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TunnelConnectExceptionTest {
	@Test
	public void messageNamesTheTunnel() {
		TunnelConnectException e = new TunnelConnectException(new IllegalStateException("no route"), "wg0", "details");
		assertEquals("Wireguard connection failed for tunnel 'wg0': no route", e.getMessage());
		assertNull(e.getCause());
	}
}
