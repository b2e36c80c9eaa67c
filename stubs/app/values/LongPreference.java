// Stand-in for Firebase Analytics' long preference: one long in the measurement preferences, 0 when unset.
package app.values;

import app.analytics.AnalyticsPrefs;

public class LongPreference {
    public final AnalyticsPrefs prefs;
    public final String key;

    public LongPreference(AnalyticsPrefs prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public long get() {
        return prefs.getPreferences().getLong(key, 0L);
    }

    public void set(long value) {
        prefs.getPreferences().edit().putLong(key, value).apply();
    }
}
