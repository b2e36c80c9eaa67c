/*
 * Checks ImmutableSubList as a window onto the fixed list ALL, whose array and list
 * ImmutableListIteratorTest reuses.
 */
package app.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

public class ImmutableSubListTest {
	static final Object[] ARRAY = {"a", "b", "c", "d", "e"};
	static final ImmutableList ALL = new ImmutableList() {
		public int endIndex() {
			return 0;
		}

		public int backingSize() {
			return ARRAY.length;
		}

		public Object[] internalArray() {
			return ARRAY;
		}

		public Object get(int i) {
			return ARRAY[ListChecks.checkElementIndex(i, ARRAY.length)];
		}

		public int size() {
			return ARRAY.length;
		}
	};

	@Test
	public void viewsARangeOfItsDelegate() {
		// The arguments are a start 1 and a length 3, so the view holds b, c and d.
		ImmutableSubList sub = new ImmutableSubList(ALL, 1, 3);
		assertEquals(List.of("b", "c", "d"), sub);
		assertThrows(IndexOutOfBoundsException.class, () -> sub.get(3));
		// subList takes indexes within the view: 1 to 3 gives c and d, and an end of 4 past the
		// length 3 is refused.
		assertEquals(List.of("c", "d"), sub.subList(1, 3));
		assertThrows(IndexOutOfBoundsException.class, () -> sub.subList(2, 4));
		assertSame(ARRAY, sub.internalArray());
		// The view hands out the delegate's array itself; endIndex is the delegate's 0 plus the
		// start 1, and backingSize is 1 plus the length 3.
		assertEquals(1, sub.endIndex());
		assertEquals(4, sub.backingSize());
	}
}
