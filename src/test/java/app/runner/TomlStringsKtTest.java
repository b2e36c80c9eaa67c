/*
 * Checks TomlStringsKt's quote-aware comment handling, line continuation and delimiter helpers.
 */
package app.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TomlStringsKtTest {
	@Test
	public void commentsStartOnlyOutsideQuotes() {
		// The # inside double quotes is kept, and the space before the real comment stays.
		assertEquals("a = \"#x\" ", TomlStringsKt.stripComment("a = \"#x\" # note", false));
		assertEquals("note", TomlStringsKt.commentText("a = 'x' #  note "));
		assertEquals("", TomlStringsKt.commentText("a = '#'"));
		// The escaped quote at 6 does not close the string, so the # at 7 is inside it; the quote
		// at 8 closes it and the # at 10 is found.
		assertEquals(10, TomlStringsKt.indexOfOutsideQuotes("a = \"\\\"#\" #", false, '#', 0));
		// The string comes back unchanged.
		assertEquals("'\\'", TomlStringsKt.stripEscapedQuotes("'\\'", true));
	}

	@Test
	public void lineContinuationsAreJoined() {
		assertEquals("ab", TomlStringsKt.joinLines("a\\\nb"));
		String plain = "ab";
		// With no continuation the same instance comes back, not a copy.
		assertSame(plain, TomlStringsKt.joinLines(plain));
	}

	@Test
	public void valueShapesAndDelimiters() {
		// The two matches of ''' do not overlap.
		assertEquals(2, TomlStringsKt.countOccurrences("'''x'''", "'''"));
		assertTrue(TomlStringsKt.isArrayOrInlineTable("[ {a = 1}]"));
		assertFalse(TomlStringsKt.isArrayOrInlineTable("[1]"));
		assertEquals("x", TomlStringsKt.stripDelimiters("\"\"\"x\"\"\"", "\"\"\"", "\"\"\""));
		// Delimiters are stripped only when both are present.
		assertEquals("x\"\"\"", TomlStringsKt.stripDelimiters("x\"\"\"", "\"\"\"", "\"\"\""));
		assertEquals("\n", TomlStringsKt.trimTrailingDelimiterLine("'''\n  '''", "'''"));
		assertEquals("ab\n ", TomlStringsKt.trimTrailingDelimiterLine("'''ab\n '''", "'''"));
	}
}
