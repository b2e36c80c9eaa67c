/*
 * Checks that NanoTimeSource.INSTANCE reads System.nanoTime both through invoke and through
 * ActionTask.now, in increasing order. It also checks that INSTANCE equals a NanoTimeSource built
 * with the same arguments for System.nanoTime.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NanoTimeSourceTest {
	@Test
	public void readsTheMonotonicClock() {
		long before = System.nanoTime();
		long now = (Long) NanoTimeSource.INSTANCE.invoke();
		long later = (Long) ((timing.ActionTask) NanoTimeSource.INSTANCE).now();
		assertTrue(before <= now && now <= later && later <= System.nanoTime());
		assertEquals(NanoTimeSource.INSTANCE, new NanoTimeSource(0, System.class, "nanoTime", "nanoTime()J", 0));
	}
}
