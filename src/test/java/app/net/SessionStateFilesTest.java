/*
 * Round-trips a TrialRecord through SessionStateFiles on disk and checks the JSON parser's
 * defaults and refusals.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.elbenia.nopay.TrialRecord;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SessionStateFilesTest {
	@Test
	public void aWrittenStateReadsBack() throws Exception {
		File dir = Files.createTempDirectory("trial").toFile();
		File file = new File(dir, "state.json");
		// A file that does not exist yet reads as null, not as an empty record.
		assertNull(SessionStateFiles.readSessionState(file));
		TrialRecord record = new TrialRecord(true, "single", 1700000000000L, null, 42L, true, null, null, null);
		SessionStateFiles.writeSessionState(file, record);
		assertEquals(record, SessionStateFiles.readSessionState(file));
		// After a successful write no state.json.tmp sibling is left in the directory.
		assertFalse(new File(dir, "state.json.tmp").exists());
	}

	@Test
	public void defaultsAndBadInput() {
		// An absent mode becomes "single" and an explicit null deadline stays null.
		TrialRecord record = SessionStateFiles.parseSessionState("{\"deadline_ms\":null}");
		assertEquals("single", record.mode);
		assertNull(record.deadlineMs);
		// Truncated JSON, or a string where end_elapsed needs a number, makes the whole parse null
		// rather than a partial record.
		assertNull(SessionStateFiles.parseSessionState("{\"active\":"));
		assertNull(SessionStateFiles.parseSessionState("{\"end_elapsed\":\"soon\"}"));
	}
}
