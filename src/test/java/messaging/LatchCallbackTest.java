/*
 * Checks that LatchCallback counts its latch down once for each of success, error and
 * notImplemented, so a waiting thread is released whatever the answer is.
 */
package messaging;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class LatchCallbackTest {
	@Test
	public void everyAnswerCountsDown() {
		CountDownLatch latch = new CountDownLatch(3);
		LatchCallback callback = new LatchCallback(latch);
		callback.success("ok");
		callback.error("code", "message", null);
		callback.notImplemented();
		assertEquals(0, latch.getCount());
	}
}
