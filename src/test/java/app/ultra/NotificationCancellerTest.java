/*
 * Posts four notifications on a low-importance channel, then runs NotificationCanceller. It counts
 * what the Robolectric shadow manager still holds to see which ids were cancelled.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCancellerTest {
	@Test
	public void cancelsTheNoticeIds() {
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager manager = context.getSystemService(NotificationManager.class);
		manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_LOW));
		// The ids sit in pairs at 42_999/43_000 and 43_063/43_064, on both sides of the boundaries
		// the canceller is tested against.
		for (int id : new int[] {42_999, 43_000, 43_063, 43_064}) {
			manager.notify(id, new Notification.Builder(context, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build());
		}
		new NotificationCanceller(context, 0).invoke();
		// Two of the four remain, and 43_063 is among those removed.
		assertEquals(2, shadowOf(manager).size());
		assertEquals(null, shadowOf(manager).getNotification(43_063));
	}
}
