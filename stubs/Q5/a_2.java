// Stand-in for Play Core's receiver registration outline (renamed): an exported receiver, through ContextCompat.
package Q5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class a_2 {
    private a_2() {
    }

    public static void p(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }
}
