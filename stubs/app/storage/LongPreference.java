// Stand-in for Firebase Analytics' long preference (TaskRunner spelling); the same as app.values.LongPreference.
package app.storage;

import app.analytics.AnalyticsPrefs;

public final class LongPreference extends app.values.LongPreference {
    public LongPreference(AnalyticsPrefs prefs, String key) {
        super(prefs, key);
    }
}
