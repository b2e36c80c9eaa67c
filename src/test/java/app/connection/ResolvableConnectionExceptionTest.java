/*
 * Checks which ConnectionResult values the ResolvableConnectionException constructor accepts.
 */
package app.connection;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.PendingIntent;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.common.ConnectionResult;

@RunWith(RobolectricTestRunner.class)
public class ResolvableConnectionExceptionTest {
	@Test
	public void onlyAFailureWithAResolutionIsResolvable() {
		// FLAG_IMMUTABLE is passed explicitly, since newer Android releases require a mutability
		// flag on a PendingIntent.
		PendingIntent resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("resolve"),
				PendingIntent.FLAG_IMMUTABLE);
		ConnectionResult failure = new ConnectionResult(4, resolution);
		// An accepted result is kept as the same instance, not copied.
		assertSame(failure, new ResolvableConnectionException(failure).result);
		// Code 4 without a PendingIntent is refused, and so is code 0 even with one; both throw
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new ResolvableConnectionException(new ConnectionResult(4, null)));
		assertThrows(IllegalArgumentException.class, () -> new ResolvableConnectionException(new ConnectionResult(0, resolution)));
	}
}
