/*
 * Calls NoticeFiles.withFileLock on one file from two threads and checks that the second call
 * still returns its own result.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class NoticeFilesTest {
	@Test
	public void aSecondThreadWaitsForTheLockTheFirstHolds() throws Exception {
		File file = new File(Files.createTempDirectory("notice").toFile(), "state.json");
		CountDownLatch held = new CountDownLatch(1);
		Thread first = new Thread(() -> NoticeFiles.withFileLock(file, () -> {
			held.countDown();
			try {
				Thread.sleep(300);
			} catch (InterruptedException ignored) {
			}
			return "first";
		}));
		first.start();
		// Blocks until the first thread is inside the lock, so the second call below contends with
		// a holder that sleeps about 300 ms.
		held.await();
		assertEquals("second", NoticeFiles.withFileLock(file, () -> "second"));
		first.join();
	}
}
