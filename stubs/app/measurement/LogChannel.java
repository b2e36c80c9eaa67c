// Stand-in for Firebase Analytics' log level channel: writes to the Android log under the tag FA.
package app.measurement;

import android.util.Log;

public final class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        // This stub always prints, unlike Firebase, which checks Log.isLoggable for the FA tag
        // first.
        Log.println(priority, "FA", message);
    }

    public void logArg(String format, Object arg) {
        log(format + ": " + arg);
    }

    /** The TaskRunner spelling of logArg. */
    public void logValue(String format, Object arg) {
        logArg(format, arg);
    }

    public void logArgs(String format, Object first, Object second) {
        log(format + ": " + first + ", " + second);
    }
}
