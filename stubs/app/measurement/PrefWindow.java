// Stand-in for Firebase Analytics' timed preference window: the preferences it is kept in and its length.
package app.measurement;

public final class PrefWindow {
    public final MeasurementPrefs prefs;
    public final long intervalMs;

    public PrefWindow(MeasurementPrefs prefs, long intervalMs) {
        this.prefs = prefs;
        this.intervalMs = intervalMs;
    }
}
