/*
 * Checks describeThrowable's list, whose first two entries come in the opposite order to
 * describeThrowableList: simple name first, then toString, then the cause and stack-trace line.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrowableSummaryTest {
	@Test
	public void nameTextThenCauseAndStack() {
		List parts = ThrowableSummary.describeThrowable(new IllegalStateException("boom", new Error("root")));
		assertEquals("IllegalStateException", parts.get(0));
		assertEquals("java.lang.IllegalStateException: boom", parts.get(1));
		// Only the prefix is compared because the trace frames vary.
		assertTrue(((String) parts.get(2)).startsWith("Cause: java.lang.Error: root, Stacktrace: java.lang.IllegalStateException: boom"));
	}
}
