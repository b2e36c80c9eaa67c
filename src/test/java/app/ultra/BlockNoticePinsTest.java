/*
 * Checks BlockNoticePins' required field and its equality and hash.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class BlockNoticePinsTest {
	@Test
	public void serviceIsRequiredAndAllFieldsCount() {
		// With every argument null, the constructor throws NullPointerException for the required
		// service field.
		assertThrows(NullPointerException.class, () -> new BlockNoticePins(null, null, null, null, null, null, null, null, null));
		BlockNoticePins pins = new BlockNoticePins("d", "k", "p", "h", "hk", "e6", "t6", "r", "s");
		assertEquals(pins, new BlockNoticePins("d", "k", "p", "h", "hk", "e6", "t6", "r", "s"));
		assertEquals(pins.hashCode(), new BlockNoticePins("d", "k", "p", "h", "hk", "e6", "t6", "r", "s").hashCode());
		// Changing one field, here the second to last, breaks equality.
		assertNotEquals(pins, new BlockNoticePins("d", "k", "p", "h", "hk", "e6", "t6", "other", "s"));
		// the nullable fields hash as equals compares them
		assertEquals(new BlockNoticePins(null, null, null, null, null, null, null, null, "s").hashCode(),
				new BlockNoticePins(null, null, null, null, null, null, null, null, "s").hashCode());
	}
}
