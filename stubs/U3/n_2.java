// Stand-in for Play Core's connection to the Play Store's update service (renamed): requests run on its handler,
// and the service reports the update that a test offered, else none.
package U3;

import android.os.Handler;
import android.os.Looper;

import app.update.IntentConfig;

public final class n_2 {
    public IntentConfig update;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler a() {
        return handler;
    }
}
