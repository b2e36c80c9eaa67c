/*
 * Tests UltraProfileCodec's static helpers. They parse profile JSON into UltraProfileFacts, decide
 * whether a new profile can replace the current one, and tell retryable failure reasons apart.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.time.Instant;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UltraProfileCodecTest {
	@Test
	public void parseFactsFillsTheDefaultAddress() throws Exception {
		UltraProfileFacts facts = UltraProfileCodec.parseFacts("{\"device_id\":\"d\",\"credential\":{\"public_key\":\"k\"},"
				+ "\"endpoint\":{\"host\":\"h\"},\"expires_at\":\"2030-01-01T00:00:00+01:00\"}");
		// The +01:00 expiry is normalized to 23:00 UTC on the previous day, and the missing
		// address defaults to fd20:203::2.
		assertEquals(new UltraProfileFacts("d", "k", "fd20:203::2", "h", Instant.parse("2029-12-31T23:00:00Z")), facts);
		// A payload lacking the credential, endpoint and expiry throws JSONException.
		assertThrows(JSONException.class, () -> UltraProfileCodec.parseFacts("{\"device_id\":\"d\"}"));
	}

	@Test
	public void reuseNeedsTheSameIdentityAndALaterExpiry() {
		Instant now = Instant.parse("2030-01-01T00:00:00Z");
		UltraProfileFacts current = new UltraProfileFacts("d", "k", "t", "h", now.plusSeconds(60));
		// The same identity with an expiry 90 s out instead of 60 s can be reused. An earlier
		// expiry, a changed third field or an empty device id cannot.
		assertTrue(UltraProfileCodec.canReuse(current, new UltraProfileFacts("d", "k", "t", "h", now.plusSeconds(90)), now));
		assertFalse(UltraProfileCodec.canReuse(current, new UltraProfileFacts("d", "k", "t", "h", now.plusSeconds(30)), now));
		assertFalse(UltraProfileCodec.canReuse(current, new UltraProfileFacts("d", "k", "t2", "h", now.plusSeconds(90)), now));
		assertFalse(UltraProfileCodec.canReuse(current, new UltraProfileFacts("", "k", "t", "h", now.plusSeconds(90)),
				now));
	}

	@Test
	public void networkFailuresAreNotRetryable() {
		// A null reason counts as retryable, while text containing ULTRA_RETRY_NETWORK anywhere
		// does not.
		assertTrue(UltraProfileCodec.isRetryable(null));
		assertTrue(UltraProfileCodec.isRetryable("refused by server"));
		assertFalse(UltraProfileCodec.isRetryable("x ULTRA_RETRY_NETWORK y"));
	}
}
