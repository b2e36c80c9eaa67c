/*
 * Boots the app host with a scripted store referrer and checks the elbenia/referrer channel
 * through its text transcript. The consume method hands back the referrer on the first call and
 * null afterwards. The details method still reports the referrer together with its click and
 * install timestamps in seconds. Without the scripted referrer, details answers an empty map.
 */
package app.elbenia.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.elbenia.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferrerChannelTest {
	@Test
	public void consumeAnswersTheReferrerOnceThenNullAndDetailsItsTimestamps() throws Exception {
		// the store takes its times while the app boots, so they lie between these two
		long before = System.currentTimeMillis() / 1000;
		AppHost host = AppHost.boot("@referrer utm_source=test");
		long after = System.currentTimeMillis() / 1000;
		assertEquals("elbenia/referrer consume -> success \"utm_source=test\"", host.call("elbenia/referrer", "consume", null));
		assertEquals("elbenia/referrer consume -> success null", host.call("elbenia/referrer", "consume", null));
		String details = host.call("elbenia/referrer", "details", null);
		boolean matches = false;
		// Both timestamps may fall on any whole second between before and after, so each second in
		// that window is tried, with the two timestamps expected to be equal.
		for (long now = before; now <= after; now++) {
			matches |= details.equals("elbenia/referrer details -> success {\"referrer\":\"utm_source=test\",\"clickTimestampSeconds\":" + now
					+ ",\"installBeginTimestampSeconds\":" + now + ",\"googlePlayInstant\":false}");
		}
		assertTrue(details, matches);
	}

	@Test
	public void withoutTheStoreDetailsAreEmpty() throws Exception {
		AppHost host = AppHost.boot();
		assertEquals("elbenia/referrer details -> success {}", host.call("elbenia/referrer", "details", null));
	}
}
