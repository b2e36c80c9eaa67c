// Stand-in for CameraX's Logger (renamed), called members only.
package B3;

import android.util.Log;

public final class h_2 {
    private h_2() {
    }

    public static void c(String tag, String message) {
        Log.d(tag, message);
    }
}
