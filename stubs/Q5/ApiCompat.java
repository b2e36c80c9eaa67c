// Stand-in for the API-26 foreground-service outline (renamed); hands on to ContextCompat.
package Q5;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class ApiCompat {
    private ApiCompat() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
