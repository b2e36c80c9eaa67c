// Stand-in for FCM's WakeLockHolder: a wakeful intent is complete once its wake-lock mark is removed.
package app.channel.handlers;

import android.content.Intent;

public final class IntentTracker {
    private IntentTracker() {
    }

    public static void complete(Intent intent) {
        // Unlike FCM's WakeLockHolder, this stub releases no wake lock.
        intent.removeExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent");
    }
}
