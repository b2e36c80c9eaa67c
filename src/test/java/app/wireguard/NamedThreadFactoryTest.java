/*
 * Checks the three thread kinds the factory names. Kind 0 makes the non-daemon io thread for the
 * tunnels, which keeps the process alive. Kinds 1 and 2 make daemon threads, which do not.
 */
package app.wireguard;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamedThreadFactoryTest {
	@Test
	public void theTunnelsIoThreadKeepsTheProcessTheUltraThreadsDoNot() {
		List<String> threads = new ArrayList<>();
		for (int kind = 0; kind <= 2; kind++) {
			Thread thread = new NamedThreadFactory(kind).newThread(() -> {
			});
			threads.add(thread.getName() + (thread.isDaemon() ? " daemon" : ""));
		}
		assertEquals(List.of("wireguard-io-thread", "acme-ultra-journal daemon", "acme-ultra-quality daemon"), threads);
	}
}
