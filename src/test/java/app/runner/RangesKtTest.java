/*
 * Checks RangesKt's clamping helpers and rangeUntil.
 */
package app.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertSame;

import app.ranges.IntRange;

import org.junit.Test;

public class RangesKtTest {
	@Test
	public void coercesIntoTheRange() {
		assertEquals(3, RangesKt.coerceIn(5, 0, 3));
		assertEquals(0, RangesKt.coerceIn(-5, 0, 3));
		assertEquals(7L, RangesKt.coerceIn(7L, 0L, 9L));
		assertEquals(0L, RangesKt.coerceAtLeastZero(-4L));
		// A lower bound above the upper bound is refused rather than clamped.
		assertThrows(IllegalArgumentException.class, () -> RangesKt.coerceIn(1L, 3L, 0L));
	}

	@Test
	public void rangeUntilExcludesTheEnd() {
		assertEquals(2, RangesKt.rangeUntil(0, 3).last);
		// No integer lies below MIN_VALUE, so the shared EMPTY instance comes back.
		assertSame(IntRange.EMPTY, RangesKt.rangeUntil(0, Integer.MIN_VALUE));
	}
}
