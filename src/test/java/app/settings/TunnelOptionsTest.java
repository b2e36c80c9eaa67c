/*
 * Checks TunnelOptions.DEFAULT and the base options it links to.
 */
package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TunnelOptionsTest {
	@Test
	public void maskPicksTheDefaults() {
		TunnelOptions options = TunnelOptions.DEFAULT;
		TunnelOptions base = options.parent;
		// The base sets primary, secondary and retained, leaves active off, and links to nothing.
		assertTrue(base.primary && base.secondary && base.retained && !base.active);
		assertNull(base.parent);
		assertNull(base.fallback);
		// DEFAULT clears primary, secondary and strict but keeps retained, and both fallback and
		// next are the base instance itself.
		assertFalse(options.primary || options.secondary || options.strict);
		assertTrue(options.retained && !options.active);
		assertSame(base, options.fallback);
		assertSame(base, options.next);
	}
}
