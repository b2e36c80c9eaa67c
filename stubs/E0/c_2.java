// Stand-in for AndroidX LocalBroadcastManager (renamed): broadcasts within the app, delivered on the main thread.
package E0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    private static c_2 instance;

    public final Context context;
    public final List<Object[]> receivers = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    private c_2(Context context) {
        this.context = context;
    }

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void b(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[] {receiver, filter});
    }

    /** sendBroadcast: true when a registered receiver matches the intent. */
    public synchronized boolean c(Intent intent) {
        boolean matched = false;
        for (Object[] entry : receivers) {
            if (((IntentFilter) entry[1]).match(context.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                BroadcastReceiver receiver = (BroadcastReceiver) entry[0];
                // Each matching receiver gets its own main-thread post here, whereas
                // LocalBroadcastManager queues the matches and delivers them together in one
                // handler message.
                handler.post(() -> receiver.onReceive(context, intent));
                matched = true;
            }
        }
        return matched;
    }
}
