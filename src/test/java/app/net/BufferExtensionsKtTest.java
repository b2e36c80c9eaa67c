/*
 * Records what BufferExtensionsKt's append helpers pass to a BufferingSink, in call order. It also
 * checks that a plain StringSink makes the part-appending helpers throw IllegalStateException.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import output.BufferingSink;
import output.StringSink;

public class BufferExtensionsKtTest {
	static class Builder implements BufferingSink {
		final List<Object> parts = new ArrayList<>();

		public void write(String text) {
			parts.add(text);
		}

		public void appendParts(Function1[] alternatives, Function1 primary) {
			parts.add(alternatives);
			parts.add(primary);
		}

		public void appendText(String ifZero, Function1 format) {
			parts.add(ifZero);
			parts.add(format);
		}
	}

	@Test
	public void partsGoOnlyToABufferingSink() {
		Builder builder = new Builder();
		Function1 a = value -> null;
		Function1 b = value -> null;
		Function1[] alternatives = {a};
		BufferExtensionsKt.appendVarargs(builder, alternatives, b);
		// Replacing the array entry after the call still leaves a recorded, so the sink holds its
		// own array of alternatives.
		alternatives[0] = b;
		// appendChar reaches the sink as a one-character string through write.
		BufferExtensionsKt.appendChar(builder, ':');
		BufferExtensionsKt.appendString(builder, "0", a);
		assertEquals(List.of(a), Arrays.asList((Object[]) builder.parts.get(0)));
		assertEquals(List.of(b, ":", "0", a), builder.parts.subList(1, 5));
		StringSink plain = text -> {};
		assertThrows(IllegalStateException.class, () -> BufferExtensionsKt.appendString(plain, "0", a));
		assertThrows(IllegalStateException.class, () -> BufferExtensionsKt.appendVarargs(plain, alternatives, a));
	}
}
