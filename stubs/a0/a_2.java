// Stand-in for AndroidX ContextCompat's foreground-service outline (renamed); hands on to ContextCompat.
package a0;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class a_2 {
    private a_2() {
    }

    public static void c(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
