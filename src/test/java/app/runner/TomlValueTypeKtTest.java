/*
 * Checks detectMultilineType, which reports the kind of value left open at a line's end.
 */
package app.runner;

import static app.toml.MultilineType.*;
import static org.junit.Assert.assertEquals;

import app.config.Config;

import org.junit.Test;

public class TomlValueTypeKtTest {
	@Test
	public void detectsAnUnfinishedMultilineValue() {
		Config config = new Config();
		// The ] follows a #, so it is comment text and the array stays open.
		assertEquals(ARRAY, TomlValueTypeKt.detectMultilineType("a = [1, # ]", config));
		assertEquals(NOT_A_MULTILINE, TomlValueTypeKt.detectMultilineType("a = [1]", config));
		assertEquals(BASIC_STRING, TomlValueTypeKt.detectMultilineType("a = \"\"\"x", config));
		// A closed triple-quoted string, a one-line array and a table header all give
		// NOT_A_MULTILINE.
		assertEquals(NOT_A_MULTILINE, TomlValueTypeKt.detectMultilineType("a = \"\"\"x\"\"\"", config));
		assertEquals(LITERAL_STRING, TomlValueTypeKt.detectMultilineType("a = '''x", config));
		assertEquals(NOT_A_MULTILINE, TomlValueTypeKt.detectMultilineType("[table]", config));
	}
}
