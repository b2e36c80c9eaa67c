/*
 * Checks that NanoTimeTicker.INSTANCE.invoke returns a value between two System.nanoTime reads.
 */
package app.ultra;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NanoTimeTickerTest {
	@Test
	public void readsTheMonotonicClock() {
		long before = System.nanoTime();
		long now = (Long) NanoTimeTicker.INSTANCE.invoke();
		assertTrue(before <= now && now <= System.nanoTime());
	}
}
