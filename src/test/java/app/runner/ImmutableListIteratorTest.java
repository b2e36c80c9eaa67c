/*
 * Checks ImmutableListIterator over the five-element list from ImmutableSubListTest, started at 4:
 * it moves both ways within bounds and refuses every change.
 */
package app.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.junit.Test;

public class ImmutableListIteratorTest {
	@Test
	public void walksBothWaysAndRefusesChanges() {
		ListIterator it = new ImmutableListIterator(ImmutableSubListTest.ALL, 4);
		assertEquals("e", it.next());
		assertFalse(it.hasNext());
		assertThrows(NoSuchElementException.class, it::next);
		// After passing "e", previous returns it again and previousIndex is 3.
		assertEquals("e", it.previous());
		assertEquals(3, it.previousIndex());
		assertThrows(UnsupportedOperationException.class, () -> it.set("x"));
		assertThrows(UnsupportedOperationException.class, it::remove);
		// A start of 6, past the size 5, is refused.
		assertThrows(IndexOutOfBoundsException.class, () -> new ImmutableListIterator(ImmutableSubListTest.ALL, 6));
	}
}
