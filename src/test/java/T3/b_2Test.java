package T3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import org.junit.Test;

public class b_2Test {
	@Test
	public void structuresAndElementsReadThroughTheSameDecoder() {
		b_2 decoder = new b_2() {
			public long a() { return 0; }
			public boolean d() { return false; }
			public char e() { return 0; }
			public int g() { return 0; }
			public byte h() { return 0; }
			public short i() { return 0; }
			public String j() { return "text"; }
			public float k() { return 0; }
			public double l() { return 0; }
			public int m(y8.e descriptor) { return 0; }
			public P7.d_2 o() { return null; }
		};
		y8.e descriptor = new y8.e() {};
		assertSame(decoder, decoder.c(descriptor));
		assertSame(decoder, decoder.f(descriptor));
		assertEquals("text!", decoder.n(descriptor, 3, d -> d.j() + "!"));
	}
}
