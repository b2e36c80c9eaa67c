// Stand-in for FCM's proxied-notification setup (renamed): whether proxied notifications are kept for delivery
// metrics is recorded in the "com.google.firebase.messaging" preferences as "proxy_retention"; there is no Play
// services process to tell.
package I3;

import android.content.Context;

public final class M6 {
    private M6() {
    }

    public static void b(Context context, Object rpc, boolean retain) {
        context.getSharedPreferences("com.google.firebase.messaging", 0).edit().putBoolean("proxy_retention", retain).apply();
    }
}
