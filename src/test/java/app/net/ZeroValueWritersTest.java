/*
 * Checks that writeDefaultInt and writeDefaultLong each make one call on the ProtoWriter, passing
 * FieldValueKind.ZERO.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import output.FieldValueKind;
import output.ProtoWriter;

public class ZeroValueWritersTest {
	@Test
	public void writeTheZeroKind() {
		List<String> written = new ArrayList<>();
		// The anonymous writer only records which method ran and with what, so the list shows the
		// order and argument of each call.
		ProtoWriter writer = new ProtoWriter() {
			public void writeInt(FieldValueKind padding) {
				written.add("int " + padding);
			}

			public void writeLong(FieldValueKind padding) {
				written.add("long " + padding);
			}
		};
		ZeroValueWriters.writeDefaultInt(writer);
		ZeroValueWriters.writeDefaultLong(writer);
		assertEquals(List.of("int ZERO", "long ZERO"), written);
	}
}
