/*
 * Checks the default members of AbstractDecoder. Inline and structure decoding return the decoder
 * itself, and decodeSerializableElement runs the given reader on that same decoder. Only the
 * abstract primitive readers are filled in, all with fixed values, so the reader's "text!" can
 * only come from decodeString.
 */
package serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AbstractDecoderTest {
	@Test
	public void structuresAndElementsReadThroughTheSameDecoder() {
		AbstractDecoder decoder = new AbstractDecoder() {
			public long decodeLong() { return 0; }
			public boolean decodeBoolean() { return false; }
			public char decodeChar() { return 0; }
			public int decodeInt() { return 0; }
			public byte decodeByte() { return 0; }
			public short decodeShort() { return 0; }
			public String decodeString() { return "text"; }
			public float decodeFloat() { return 0; }
			public double decodeDouble() { return 0; }
			// The element index is never used here; the call below passes index 3 and gets no
			// check against it.
			public int decodeElementIndex(SerialDescriptor descriptor) { return 0; }
			public SerializersModule getSerializersModule() { return null; }
		};
		// An empty descriptor is enough, since the defaults tested do not read it.
		SerialDescriptor descriptor = new SerialDescriptor() {};
		assertSame(decoder, decoder.decodeInline(descriptor));
		assertSame(decoder, decoder.beginStructure(descriptor));
		assertEquals("text!", decoder.decodeSerializableElement(descriptor, 3, d -> d.decodeString() + "!"));
	}
}
