/*
 * Runs a ResultDispatcher once against a delegate with a built activity and a recording callback,
 * then checks the error it produced.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.android.gms.auth.UserRecoverableAuthException;

import io.flutter.plugins.googlesignin.c_2;
import io.flutter.plugins.googlesignin.f_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultDispatcherTest {
	@Test
	public void aRecoverableErrorWithoutAnIntentGoesToTheCallback() {
		c_2 delegate = new c_2();
		delegate.Y = Robolectric.buildActivity(Activity.class).get();
		List<Throwable> errors = new ArrayList<>();
		// Both error methods record into one list, so the test holds whichever of them the
		// dispatcher calls.
		f_2 callback = new f_2() {
			public void c() {}
			public void d(Object value) {}
			public void a(Throwable error) { errors.add(error); }
			public void b(Throwable error) { errors.add(error); }
		};
		// The exception carries no intent, which is the case the test name describes.
		UserRecoverableAuthException e = new UserRecoverableAuthException("sign in again", null, UserRecoverableAuthException.IntentSource.NOT_SUPPORTED);
		new ResultDispatcher(delegate, true, callback, e, "user@example.org", 1).run();
		// The first recorded error must carry the code "user_recoverable_auth", and delegate.q0
		// must still be null afterwards.
		assertEquals("user_recoverable_auth", ((io.flutter.plugins.googlesignin.e) errors.get(0)).code);
		assertNull(delegate.q0);
	}
}
