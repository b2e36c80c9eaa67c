/*
 * Checks HostValidator.validate on an address, a malformed one, a name, text with a space, an
 * empty string and null.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The delimiters and patterns are hidden (blank) in this build: only bare IPv6 addresses pass. */
public class HostValidatorTest {
	@Test
	public void acceptsAddressesAndRejectsTheRest() {
		assertEquals("fe80::1", HostValidator.validate("fe80::1", false));
		assertNull(HostValidator.validate("fe80:::1", false));
		assertNull(HostValidator.validate("example.org", false));
		assertNull(HostValidator.validate("a b", false));
		// Passing true as the second argument still lets neither the empty string nor null
		// through.
		assertNull(HostValidator.validate("", true));
		assertNull(HostValidator.validate(null, true));
	}
}
