/*
 * Checks that fromString stores the UTF-8 bytes, é as 0xc3 0xa9, alongside the original text.
 */
package app.runner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.io.ByteString;

import org.junit.Test;

public class ByteStringsKtTest {
	@Test
	public void encodesUtf8AndKeepsTheText() {
		ByteString bytes = ByteStringsKt.fromString("é!");
		assertArrayEquals(new byte[] {(byte) 0xc3, (byte) 0xa9, '!'}, bytes.data);
		assertEquals("é!", bytes.text);
	}
}
