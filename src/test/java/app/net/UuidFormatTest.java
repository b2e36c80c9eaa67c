/*
 * Checks UuidFormat's hyphen check, whose message names index and character, and its hex writer.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class UuidFormatTest {
	@Test
	public void hyphenCheckNamesTheIndexAndCharacter() {
		UuidFormat.requireHyphenAt(8, "12345678-1234");
		assertEquals("Expected '-' (hyphen) at index 2, but was 'x'",
				assertThrows(IllegalArgumentException.class, () -> UuidFormat.requireHyphenAt(2, "abxd")).getMessage());
	}

	@Test
	public void bytesAreWrittenAsHexFromTheMostSignificant() {
		byte[] out = "........".getBytes(StandardCharsets.US_ASCII);
		// Bytes count from the most significant: byte 1 is 0x23 and byte 2 is 0x45, so the range 1
		// to 3 excludes 3 and writes "2345" from out[2], leaving the dots around it.
		UuidFormat.encodeHexBytes(0x0123456789abcdefL, out, 2, 1, 3);
		assertEquals("..2345..", new String(out, StandardCharsets.US_ASCII));
	}
}
