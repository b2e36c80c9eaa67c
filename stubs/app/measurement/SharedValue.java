// Stand-in for an R8-merged Firebase Analytics class with two roles: a string in the measurement preferences
// (get/set), and the slot of a serial executor that records the thread running its current task.
package app.measurement;

import app.analytics.AnalyticsPrefs;

import java.util.concurrent.atomic.AtomicReference;

public final class SharedValue {
    public final AnalyticsPrefs prefs;
    public final String key;
    public final AtomicReference runningThread = new AtomicReference();

    public SharedValue(AnalyticsPrefs prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public String get() {
        return prefs.getPreferences().getString(key, null);
    }

    /** null removes the value. */
    public void set(String value) {
        if (value == null) {
            prefs.getPreferences().edit().remove(key).apply();
        } else {
            prefs.getPreferences().edit().putString(key, value).apply();
        }
    }
}
