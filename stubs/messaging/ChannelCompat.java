// Stand-in for the API-26 NotificationChannel outlines (renamed) of the blocked-site notice: one silent channel,
// named after the notice, that the notice builder posts to.
package messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelCompat {
    private ChannelCompat() {
    }

    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel("meduza_blocked_rules", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void applyChannelDefaults(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void applyChannelOptions(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static NotificationChannel findChannel(NotificationManager manager) {
        return u6.l_2.d(manager);
    }
}
