// Stand-in for Firebase Analytics' logger with its level channels.
package app.measurement;

import android.util.Log;

import app.analytics.AnalyticsLog;

public class MeasurementLog extends AnalyticsLog {
    public final LogChannel errorInternal = new LogChannel(Log.ERROR);
    public final LogChannel warningNotice = new LogChannel(Log.WARN);

    /** An app id as it may appear in the log. */
    public static Object safeId(String appId) {
        return appId;
    }
}
