// Stand-in for Firebase Analytics' settings component: trigger URIs waiting to be recorded.
package app.analytics;

import android.util.SparseArray;

import app.base.HostedComponent;
import app.measurement.MeasurementRuntime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SettingsComponent extends HostedComponent {
    private final List<TriggerRecord> pending = new ArrayList<>();

    public SettingsComponent(MeasurementRuntime runtime) {
        super(runtime);
    }

    public Collection getPendingTriggers() {
        return pending;
    }

    /** Records the newest time per source of the pending triggers and clears them. */
    public void processTriggers() {
        AnalyticsPrefs prefs = ((MeasurementRuntime) runtime).prefs;
        SparseArray<Long> timestamps = prefs.getTriggerTimestamps();
        for (TriggerRecord record : pending) {
            Long previous = timestamps.get(record.source);
            if (previous == null || previous < record.timestamp) {
                timestamps.put(record.source, record.timestamp);
            }
        }
        pending.clear();
        StringBuilder stored = new StringBuilder();
        for (int i = 0; i < timestamps.size(); i++) {
            stored.append(i == 0 ? "" : ",").append(timestamps.keyAt(i)).append(':').append(timestamps.valueAt(i));
        }
        prefs.getPreferences().edit().putString("trigger_timestamps", stored.toString()).apply();
    }
}
