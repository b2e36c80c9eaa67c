package app.ultra;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeSnapshotTest {
	@Test
	public void maxSequenceIsTheLargestSeq() throws Exception {
		assertEquals(9, new NoticeSnapshot("s", "g", new JSONArray("[{\"seq\":3},{\"seq\":9},{\"seq\":5}]")).maxSequence());
		assertEquals(0, new NoticeSnapshot("s", "g", new JSONArray("[{\"seq\":-4}]")).maxSequence());
	}
}
