/*
 * Covers two things. The first is the highest sequence number in a NoticeSnapshot. The second is
 * how NoticeStateStore.saveSnapshot writes a new snapshot into a state.json that already holds an
 * older snapshot for the same profile scope.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeSnapshotTest {
	@Test
	public void maxSequenceIsTheLargestSeq() throws Exception {
		assertEquals(9, new NoticeSnapshot("s", "g", new JSONArray("[{\"seq\":3},{\"seq\":9},{\"seq\":5}]")).maxSequence());
		// A lone negative seq gives 0, so the result does not drop below zero for this input.
		assertEquals(0, new NoticeSnapshot("s", "g", new JSONArray("[{\"seq\":-4}]")).maxSequence());
	}

	@Test
	public void aCaptureOverAStoredSnapshotWithoutOwnerStartTakesTheNewOnes() throws Exception {
		File directory = Files.createTempDirectory("notice").toFile();
		BlockNoticeConfiguration config = new BlockNoticeConfiguration("a".repeat(64), "b".repeat(64), "c".repeat(64), "d".repeat(32), "s", true, "authorized", "t", "b", "w");
		String scope = "1".repeat(64), generation = "2".repeat(32);
		// The stored snapshot has the same scope but a different generation, and it has no
		// owner_start_history_generation field.
		Files.writeString(new File(directory, "state.json").toPath(), new JSONObject().put("schema_version", 1).put("configuration", config.toJson())
				.put("snapshot", new JSONObject().put("profile_scope", scope).put("generation", "3".repeat(32))).toString());
		assertTrue(NoticeStateStore.saveSnapshot(new NoticeStateStore(directory), config, new NoticeSnapshot(scope, generation, new JSONArray()), "f".repeat(64)));
		JSONObject snapshot = new JSONObject(Files.readString(new File(directory, "state.json").toPath())).getJSONObject("snapshot");
		// After the save, owner_start_history_generation holds the new snapshot's generation, not
		// the stored one's.
		assertEquals(generation, snapshot.getString("owner_start_history_generation"));
	}
}
