package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateInstallCallbackTest {
	private static S3.i complete(Bundle answer) {
		S3.i source = new S3.i();
		new UpdateInstallCallback(new UpdateService(RuntimeEnvironment.getApplication()), UpdateService.logger, source).d(answer);
		return source;
	}

	@Test
	public void onlyErrorCodeZeroCompletesTheUpdate() {
		Bundle ok = new Bundle();
		ok.putInt("error.code", 0);
		assertTrue(complete(ok).a.g());
		assertNull(complete(ok).a.d());
		Bundle failed = new Bundle();
		failed.putInt("error.code", -7);
		assertEquals(-7, ((V3.a_2) complete(failed).a.c()).errorCode);
		assertEquals(-2, ((V3.a_2) complete(new Bundle()).a.c()).errorCode);
	}
}
