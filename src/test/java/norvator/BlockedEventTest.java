/*
 * Checks that BlockedEvent compares and hashes by its field values, that toString ends with Source
 * shown as null while it is unset, and that setting a rule on only one event breaks equality.
 */
package norvator;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockedEventTest {
	@Test
	public void equalsByValueAcrossGoValues() {
		BlockedEvent a = new BlockedEvent(), b = new BlockedEvent();
		for (BlockedEvent e : new BlockedEvent[] {a, b}) {
			e.setHost("example.org");
			e.setPort(443);
			e.setCount(2);
		}
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		assertTrue(a.toString().endsWith("Source:null,}"));
		b.setRule("ads");
		assertNotEquals(a, b);
	}
}
