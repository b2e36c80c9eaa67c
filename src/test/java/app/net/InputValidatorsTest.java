/*
 * Checks InputValidators' three gates: text limited by its UTF-8 byte length with an optional
 * newline allowance, lower-case hex of an exact length, and a single length-bounded JSON object.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorsTest {
	@Test
	public void safeTextWithinTheByteLimit() {
		// "héllo" is 6 UTF-8 bytes because é takes two, so it fits a limit of 8 but not 4.
		assertTrue(InputValidators.isValidText(8, "héllo", false));
		assertFalse(InputValidators.isValidText(4, "héllo", false));
		assertTrue(InputValidators.isValidText(8, "a\nb", true));
		assertFalse(InputValidators.isValidText(8, "a\nb", false));
		// The direction-override character is refused even when newlines are allowed, and
		// whitespace-only text is refused as well.
		assertFalse(InputValidators.isValidText(8, "a\u202eb", true));
		assertFalse(InputValidators.isValidText(8, "  ", true));
	}

	@Test
	public void lowerCaseHexOfTheGivenLength() {
		assertTrue(InputValidators.isHexOfLength(4, "09af"));
		assertFalse(InputValidators.isHexOfLength(4, "09AF"));
		assertFalse(InputValidators.isHexOfLength(3, "09af"));
	}

	@Test
	public void oneBoundedJsonObject() throws Exception {
		assertEquals(1, InputValidators.parseJsonObject(20, "{\"a\":1}").getInt("a"));
		// Trailing text after the object, a top-level array, or the 7-character input against a
		// limit of 5 each yield null.
		assertNull(InputValidators.parseJsonObject(20, "{\"a\":1} x"));
		assertNull(InputValidators.parseJsonObject(20, "[1]"));
		assertNull(InputValidators.parseJsonObject(5, "{\"a\":1}"));
	}
}
