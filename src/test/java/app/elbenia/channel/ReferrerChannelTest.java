package app.elbenia.channel;

import static org.junit.Assert.assertEquals;

import app.elbenia.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferrerChannelTest {
	@Test
	public void consumeAnswersTheReferrerOnceThenNullAndDetailsItsTimestamps() throws Exception {
		AppHost host = AppHost.boot("@referrer utm_source=test");
		long now = System.currentTimeMillis() / 1000;
		assertEquals("elbenia/referrer consume -> success \"utm_source=test\"", host.call("elbenia/referrer", "consume", null));
		assertEquals("elbenia/referrer consume -> success null", host.call("elbenia/referrer", "consume", null));
		assertEquals("elbenia/referrer details -> success {\"referrer\":\"utm_source=test\",\"clickTimestampSeconds\":" + now
				+ ",\"installBeginTimestampSeconds\":" + now + ",\"googlePlayInstant\":false}", host.call("elbenia/referrer", "details", null));
	}

	@Test
	public void withoutTheStoreDetailsAreEmpty() throws Exception {
		AppHost host = AppHost.boot();
		assertEquals("elbenia/referrer details -> success {}", host.call("elbenia/referrer", "details", null));
	}
}
