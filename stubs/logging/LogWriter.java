// Stand-in for CameraX's Logger.w (renamed).
package logging;

import android.util.Log;

public final class LogWriter {
    private LogWriter() {
    }

    public static void log(String tag, String message, Throwable throwable) {
        // Unlike CameraX's Logger.w, this skips the minimum log-level check.
        Log.w(tag, message, throwable);
    }
}
