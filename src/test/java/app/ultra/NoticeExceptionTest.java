/*
 * Checks that NoticeException keeps the wrapped exception as its cause and takes the cause's
 * message as its own.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class NoticeExceptionTest {
	@Test
	public void keepsTheCauseMessage() {
		Exception cause = new java.io.IOException("disk full");
		NoticeException wrapped = new NoticeException(cause);
		assertEquals("disk full", wrapped.getMessage());
		assertSame(cause, wrapped.getCause());
	}
}
