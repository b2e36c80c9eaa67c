/*
 * Checks LongMath's checked addition, rounding division under each RoundingMode, gcd's argument
 * check and saturating multiplication.
 */
package app.net;

import static java.math.RoundingMode.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LongMathTest {
	@Test
	public void checkedAddThrowsOnOverflow() {
		assertEquals(Long.MAX_VALUE - 1, LongMath.checkedAddLong(Long.MAX_VALUE, -1));
		assertThrows(ArithmeticException.class, () -> LongMath.checkedAddLong(Long.MIN_VALUE, -1));
	}

	@Test
	public void divideRoundsByMode() {
		// -7/2 is -3.5, so FLOOR gives -4 and CEILING -3; 7/2 is 3.5, a tie that HALF_UP and
		// HALF_EVEN (to the even 4) round up and HALF_DOWN rounds down.
		assertEquals(-4, LongMath.divideRounding(-7, 2, FLOOR));
		assertEquals(-3, LongMath.divideRounding(-7, 2, CEILING));
		assertEquals(4, LongMath.divideRounding(7, 2, HALF_UP));
		assertEquals(3, LongMath.divideRounding(7, 2, HALF_DOWN));
		assertEquals(4, LongMath.divideRounding(7, 2, HALF_EVEN));
		// 5/2 = 2.5 ties to the even 2; 8/3 ≈ 2.67 is no tie, so even HALF_DOWN gives 3;
		// UNNECESSARY passes only for the exact 6/2.
		assertEquals(2, LongMath.divideRounding(5, 2, HALF_EVEN));
		assertEquals(3, LongMath.divideRounding(8, 3, HALF_DOWN));
		assertEquals(3, LongMath.divideRounding(5, 2, UP));
		assertEquals(3, LongMath.divideRounding(6, 2, UNNECESSARY));
		assertThrows(ArithmeticException.class, () -> LongMath.divideRounding(7, 2, UNNECESSARY));
	}

	@Test
	public void gcdOfNonNegatives() {
		assertEquals(6, LongMath.gcdLong(12, 18));
		assertEquals(5, LongMath.gcdLong(0, 5));
		assertEquals("a (-1) must be >= 0",
				assertThrows(IllegalArgumentException.class, () -> LongMath.gcdLong(-1, 5)).getMessage());
	}

	@Test
	public void multiplySaturates() {
		assertEquals(-12, LongMath.saturatedMultiply(3, -4));
		// Overflow clamps by the product's sign: positive to MAX_VALUE, negative to MIN_VALUE, and
		// -1 × MIN_VALUE, whose true value 2^63 does not fit, to MAX_VALUE.
		assertEquals(Long.MAX_VALUE, LongMath.saturatedMultiply(Long.MAX_VALUE / 2, 3));
		assertEquals(Long.MIN_VALUE, LongMath.saturatedMultiply(Long.MAX_VALUE, -2));
		assertEquals(Long.MAX_VALUE, LongMath.saturatedMultiply(-1, Long.MIN_VALUE));
	}
}
