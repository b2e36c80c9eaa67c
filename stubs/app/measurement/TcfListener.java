// Stand-in for Firebase Analytics' TCF listener: a change of an IABTCF_ preference re-reads the consent strings
// half a second later.
package app.measurement;

import android.content.SharedPreferences;

public final class TcfListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AnalyticsComponent analytics;

    public TcfListener(AnalyticsComponent analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (key != null && key.startsWith("IABTCF_")) {
            analytics.tcfTask.schedule(500L);
        }
    }
}
