/*
 * Checks that MapEntryView pairs a flat key, value, key, value array into entries, bounded by the
 * map's count 2 rather than the array length.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MapEntryViewTest {
	@Test
	public void pairsAlternatingKeysAndValues() {
		MapEntryView entries = new MapEntryView(new ImmutableMap(new Object[] {"k1", 1, "k2", 2}, 2));
		assertEquals(List.of(Map.entry("k1", 1), Map.entry("k2", 2)), entries);
		assertThrows(IndexOutOfBoundsException.class, () -> entries.get(2));
	}
}
