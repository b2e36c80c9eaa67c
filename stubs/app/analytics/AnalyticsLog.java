// Stand-in for Firebase Analytics' logger (TaskRunner spelling); app.measurement.MeasurementLog extends it.
package app.analytics;

import android.util.Log;

import app.measurement.LogChannel;

public class AnalyticsLog {
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    public final LogChannel warning = new LogChannel(Log.WARN);
}
