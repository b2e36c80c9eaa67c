/*
 * Checks that TrialRecord's toJson writes all nine keys in order, nulls included. It also checks
 * how copy$default mixes the given values with the record's own under a bit mask.
 */
package app.elbenia.nopay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialRecordTest {
	static final TrialRecord RECORD = new TrialRecord(true, "trial", 5000L, null, 7, true, "user", "expired", null);

	@Test
	public void toJsonWritesEveryKey() throws Exception {
		assertEquals("{\"active\":true,\"mode\":\"trial\",\"deadline_ms\":5000,\"end_elapsed\":null,\"written_elapsed\":7,"
				+ "\"connected\":true,\"stopped_by\":\"user\",\"stopped_reason\":\"expired\",\"stopped_at_ms\":null}", RECORD.toJson());
	}

	@Test
	public void copyKeepsTheMaskedFields() {
		// With mask 1|32, 9 and 42, written_elapsed becomes 9, stopped_by and stopped_reason
		// become app, and stopped_at_ms becomes 42.
		TrialRecord stopped = TrialRecord.copy$default(RECORD, 9, 42L, 1 | 32);
		assertEquals(new TrialRecord(true, "trial", 5000L, null, 9, true, "app", "app", 42L), stopped);
		// With mask 16|64|128, 0 and 1, active and connected turn false, written_elapsed stays 7,
		// and stopped_at_ms becomes 1.
		assertEquals(new TrialRecord(false, "trial", 5000L, null, 7, false, "user", "expired", 1L),
				TrialRecord.copy$default(RECORD, 0, 1L, 16 | 64 | 128));
	}
}
