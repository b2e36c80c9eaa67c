/*
 * Checks how the install callback completes its task source from a result bundle. An error.code of
 * 0 succeeds with a null result. Any other code fails with an InstallException carrying that code,
 * and a bundle without the key fails with -2.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;

@RunWith(RobolectricTestRunner.class)
public class UpdateInstallCallbackTest {
	/**
	 * Each call builds its own service and completion source, so no two assertions share a task.
	 */
	private static TaskCompletionSource complete(Bundle answer) {
		TaskCompletionSource source = new TaskCompletionSource();
		new UpdateInstallCallback(new UpdateService(RuntimeEnvironment.getApplication()), UpdateService.logger, source).d(answer);
		return source;
	}

	@Test
	public void onlyErrorCodeZeroCompletesTheUpdate() {
		Bundle ok = new Bundle();
		ok.putInt("error.code", 0);
		assertTrue(complete(ok).task.isSuccessful());
		assertNull(complete(ok).task.getResult());
		Bundle failed = new Bundle();
		failed.putInt("error.code", -7);
		assertEquals(-7, ((InstallException) complete(failed).task.getException()).errorCode);
		assertEquals(-2, ((InstallException) complete(new Bundle()).task.getException()).errorCode);
	}
}
