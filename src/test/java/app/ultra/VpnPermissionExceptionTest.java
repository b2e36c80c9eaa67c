/*
 * Checks that the exception takes its message from the wrapped cause, and uses a fixed text when
 * the cause has no message or is null.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VpnPermissionExceptionTest {
	@Test
	public void fallsBackToAFixedMessage() {
		assertEquals("denied", new VpnPermissionException(new SecurityException("denied")).getMessage());
		assertEquals("VPN permission unavailable", new VpnPermissionException(new SecurityException()).getMessage());
		assertEquals("VPN permission unavailable", new VpnPermissionException((RuntimeException) null).getMessage());
	}
}
