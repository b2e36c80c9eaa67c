/*
 * Shows that IPV4_PATTERN must match the whole string: one to four dot-separated digit groups
 * pass, while a fifth group or trailing text fails.
 */
package app.ultra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Ipv4PatternsTest {
	@Test
	public void acceptsOneToFourDottedGroups() {
		assertTrue(Ipv4Patterns.IPV4_PATTERN.matches("14"));
		assertTrue(Ipv4Patterns.IPV4_PATTERN.matches("10.0.1"));
		assertFalse(Ipv4Patterns.IPV4_PATTERN.matches("1.2.3.4.5"));
		assertFalse(Ipv4Patterns.IPV4_PATTERN.matches("14 beta"));
	}
}
