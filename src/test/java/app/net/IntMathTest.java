/*
 * Checks checkedAddInt: MAX_VALUE + MIN_VALUE is -1 with no overflow, while MAX_VALUE + 1 throws
 * with both operands named in the message.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class IntMathTest {
	@Test
	public void checkedAddThrowsOnOverflow() {
		assertEquals(-1, IntMath.checkedAddInt(Integer.MAX_VALUE, Integer.MIN_VALUE));
		assertEquals("overflow: checkedAdd(2147483647, 1)",
				assertThrows(ArithmeticException.class, () -> IntMath.checkedAddInt(Integer.MAX_VALUE, 1)).getMessage());
	}
}
