/*
 * Checks that checkNonNegative accepts zero and rejects -2 with a message naming the argument and
 * its value.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class PreconditionsTest {
	@Test
	public void negativeIsRefused() {
		Preconditions.checkNonNegative("n", 0);
		assertEquals("n (-2) must be >= 0",
				assertThrows(IllegalArgumentException.class, () -> Preconditions.checkNonNegative("n", -2)).getMessage());
	}
}
