/*
 * Wraps TimeUnit's constants in an EnumEntriesList and checks lookups by position. SECONDS sits at
 * 3, and a constant of another enum is neither contained nor found. An index past the end throws
 * with the index and size in its message.
 */
package app.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EnumEntriesListTest {
	@Test
	public void looksUpByOrdinal() {
		EnumEntriesList units = new EnumEntriesList(TimeUnit.values());
		assertEquals(TimeUnit.values().length, units.getSize());
		assertEquals(TimeUnit.SECONDS, units.get(3));
		assertEquals(3, units.indexOf(TimeUnit.SECONDS));
		assertEquals(3, units.lastIndexOf(TimeUnit.SECONDS));
		assertTrue(units.contains(TimeUnit.DAYS));
		assertFalse(units.contains(RoundingMode.UP));
		assertEquals(-1, units.indexOf(RoundingMode.HALF_UP));
		assertEquals("index: 9, size: 7", assertThrows(IndexOutOfBoundsException.class, () -> units.get(9)).getMessage());
	}
}
