package messaging;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class LatchCallbackTest {
	@Test
	public void everyAnswerCountsDown() {
		CountDownLatch latch = new CountDownLatch(3);
		LatchCallback callback = new LatchCallback(latch);
		callback.c("ok");
		callback.b("code", "message", null);
		callback.a();
		assertEquals(0, latch.getCount());
	}
}
