// Stand-in for Firebase Analytics' preferences (TaskRunner spelling): the measurement SharedPreferences file
// "com.google.android.gms.measurement.prefs"; app.measurement.MeasurementPrefs extends it.
package app.analytics;

import android.content.SharedPreferences;
import android.util.SparseArray;

import app.base.HostedComponent;
import app.measurement.ConsentState;
import app.measurement.MeasurementRuntime;
import app.storage.LongPreference;

public class AnalyticsPrefs extends HostedComponent {
    public SharedPreferences preferences;
    public final LongPreference sessionId = new LongPreference(this, "session_id");

    public AnalyticsPrefs(MeasurementRuntime runtime) {
        super(runtime);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public ConsentState getConsent() {
        return ConsentState.parse(preferences.getString("consent_settings", null), preferences.getInt("consent_source", 100));
    }

    /** The newest trigger time per source, stored as "source:time" pairs separated by commas. */
    public SparseArray getTriggerTimestamps() {
        SparseArray<Long> timestamps = new SparseArray<>();
        String stored = preferences.getString("trigger_timestamps", "");
        for (String pair : stored.split(",")) {
            if (!pair.isEmpty()) {
                String[] parts = pair.split(":");
                timestamps.put(Integer.parseInt(parts[0]), Long.valueOf(parts[1]));
            }
        }
        return timestamps;
    }

    /** A session ends after 30 minutes without activity. */
    public boolean isSessionExpired(long now) {
        return now - preferences.getLong("last_pause_time", 0L) > preferences.getLong("session_timeout", 1800000L);
    }
}
