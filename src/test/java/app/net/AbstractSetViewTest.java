/*
 * Builds AbstractSetView instances from varargs and checks the Set contract. Such a view equals
 * any set with the same elements in any order, is unequal to a list, and shares the set's hash
 * code.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class AbstractSetViewTest {
	static AbstractSetView of(Object... items) {
		return new AbstractSetView() {
			public Iterator iterator() {
				return List.of(items).iterator();
			}

			public int size() {
				return items.length;
			}
		};
	}

	@Test
	public void equalsAnySetWithTheSameElements() {
		assertEquals(of("a", "b"), Set.of("b", "a"));
		assertNotEquals(of("a", "b"), Set.of("a"));
		assertNotEquals(of("a"), List.of("a"));
		assertEquals(Set.of("a", "b").hashCode(), of("a", "b").hashCode());
	}
}
