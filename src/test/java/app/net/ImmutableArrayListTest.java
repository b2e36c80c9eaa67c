/*
 * Checks that ImmutableArrayList exposes only the first count elements of its backing array, in
 * list equality, copying, indexing and the shared empty instance.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

public class ImmutableArrayListTest {
	@Test
	public void readsOnlyTheCountedElements() {
		// The count 2 hides "spare", so equality, the value copyTo returns and the get(2) bound
		// all stop at two.
		ImmutableArrayList list = new ImmutableArrayList(2, new Object[] {"a", "b", "spare"});
		assertEquals(List.of("a", "b"), list);
		Object[] copy = new Object[2];
		assertEquals(2, list.copyTo(copy));
		assertArrayEquals(new Object[] {"a", "b"}, copy);
		assertThrows(IndexOutOfBoundsException.class, () -> list.get(2));
		assertEquals(0, ImmutableArrayList.EMPTY.size());
	}
}
