// Stand-in for Play Core's connection to the Play Store's update service (renamed), with the store's own part: requests
// run on its handler, and the service reports the update the store offers, else none. An OK on the store's flexible
// update screen downloads that update, which the store reports as install-status broadcasts.
package U3;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.update.IntentConfig;

import java.io.File;
import java.util.HashMap;

public final class n_2 {
    /** The store's update screens. */
    public static final String IMMEDIATE = "com.android.vending.update.IMMEDIATE", FLEXIBLE = "com.android.vending.update.FLEXIBLE";
    /** The version of the app that the store offers, 0 for none. */
    public int offered;
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler a() {
        return handler;
    }

    /** The store offers version VERSION of the app. */
    public void offer(Context context, int version) {
        this.context = context;
        offered = version;
    }

    /** The update info of a request: the offered version with both update flows (availability 2: available), or null. */
    public IntentConfig info() {
        return offered == 0 ? null : new IntentConfig(context.getPackageName(), offered, 2, 0, null, 0, 0L, 0L,
                PendingIntent.getActivity(context, 1, new Intent(IMMEDIATE), PendingIntent.FLAG_IMMUTABLE),
                PendingIntent.getActivity(context, 0, new Intent(FLEXIBLE), PendingIntent.FLAG_IMMUTABLE), null, null, new HashMap());
    }

    /**
     * The user's answer on a screen the app started: an OK on the store's flexible update screen downloads the offered
     * update (the size of the installed package), reported as downloading (2) with its bytes, then downloaded (11).
     */
    public void answered(Intent screen, boolean ok) {
        // An OK on the immediate screen does nothing here, while the Play Store installs that
        // update and restarts the app.
        if (!ok || offered == 0 || screen == null || !FLEXIBLE.equals(screen.getAction())) {
            return;
        }
        // The size is the installed APK's length here, while the Play Store reports the update's
        // own download size.
        long total = new File(context.getApplicationInfo().sourceDir).length();
        // Both statuses are posted at once with no progress in between, unlike a real download
        // that reports bytes as they arrive.
        handler.post(() -> status(2, 0, total));
        handler.post(() -> status(11, total, total));
    }

    private void status(int status, long downloaded, long total) {
        context.sendBroadcast(new Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS").setPackage(context.getPackageName())
                .putExtra("install.status", status).putExtra("bytes.downloaded", downloaded).putExtra("total.bytes.to.download", total)
                .putExtra("package.name", context.getPackageName()));
    }
}
