/*
 * Checks the three strings describeThrowableList builds, in order: the throwable's toString, its
 * simple class name, then one line joining the cause and the stack trace.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrowableDescriptionsTest {
	@Test
	public void describesInPigeonOrder() {
		List<?> list = ThrowableDescriptions.describeThrowableList(new IllegalStateException("bad", new Error("root")));
		assertEquals("java.lang.IllegalStateException: bad", list.get(0));
		assertEquals("IllegalStateException", list.get(1));
		// Only the prefix is compared, since the stack frames after it vary between runs.
		assertTrue(list.get(2).toString().startsWith("Cause: java.lang.Error: root, Stacktrace: java.lang.IllegalStateException: bad"));
	}
}
