// Stand-in for an API-26 NotificationManager outline (renamed): the blocked-site notice channel.
package u6;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class l_2 {
    private l_2() {
    }

    public static NotificationChannel d(NotificationManager manager) {
        return manager.getNotificationChannel("meduza_blocked_rules");
    }
}
