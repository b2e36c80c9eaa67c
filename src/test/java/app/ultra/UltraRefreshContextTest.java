/*
 * Checks the service id pattern against its three accepted forms: a long run of digits, a jh_
 * prefixed hex id and a free: prefixed UUID. It also checks the client version pattern.
 */
package app.ultra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UltraRefreshContextTest {
	@Test
	public void patternsAcceptTheThreeIdFormsAndVersions() {
		assertTrue(UltraRefreshContext.SERVICE_ID_PATTERN.matches("1234567890123456789"));
		assertTrue(UltraRefreshContext.SERVICE_ID_PATTERN.matches("jh_0123456789abcdef0123456789abcdef"));
		assertTrue(UltraRefreshContext.SERVICE_ID_PATTERN.matches("free:01234567-89ab-cdef-0123-456789abcdef"));
		// A four digit id is too short for any of the three forms.
		assertFalse(UltraRefreshContext.SERVICE_ID_PATTERN.matches("0123"));
		assertTrue(UltraRefreshContext.CLIENT_VERSION_PATTERN.matches("1.2.3+45"));
		// A version without a +build suffix is refused.
		assertFalse(UltraRefreshContext.CLIENT_VERSION_PATTERN.matches("1.2.3"));
	}
}
