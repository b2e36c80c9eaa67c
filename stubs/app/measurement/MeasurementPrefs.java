// Stand-in for Firebase Analytics' preferences: the values kept in "com.google.android.gms.measurement.prefs".
package app.measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.analytics.AnalyticsPrefs;
import app.values.LongPreference;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class MeasurementPrefs extends AnalyticsPrefs {
    /** A boolean kept under one key. */
    public static final class BooleanValue {
        public final AnalyticsPrefs prefs;
        public final String key;

        BooleanValue(AnalyticsPrefs prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        public void set(boolean value) {
            prefs.getPreferences().edit().putBoolean(key, value).apply();
        }
    }

    /** A bundle of string values kept as a JSON object under one key. */
    public static final class BundleValue {
        public final AnalyticsPrefs prefs;
        public final String key;

        BundleValue(AnalyticsPrefs prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        public Bundle read() {
            Bundle bundle = new Bundle();
            try {
                JSONObject json = new JSONObject(prefs.getPreferences().getString(key, "{}"));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String name = keys.next();
                    bundle.putString(name, json.getString(name));
                }
            } catch (JSONException e) {
                bundle.clear();
            }
            return bundle;
        }
    }

    public final SharedValue appInstanceId = new SharedValue(this, "app_instance_id");
    public final BundleValue defaultParams = new BundleValue(this, "default_event_parameters");
    public final LongPreference firstOpen = new LongPreference(this, "first_open_time");
    public final SharedValue rolloutState = new SharedValue(this, "rollout_state");
    public final SharedValue sessionValue = new SharedValue(this, "session_value");
    public final BooleanValue startupFlag = new BooleanValue(this, "startup_completed");
    public boolean hasBeenOpened;
    public Object window;

    public MeasurementPrefs(MeasurementRuntime runtime) {
        super(runtime);
    }

    /** The app's default preferences, where consent management platforms keep their TCF strings. */
    public SharedPreferences getDefaultPreferences() {
        Context context = ((MeasurementRuntime) runtime).context;
        return context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }

    public void setDeferredCollection(boolean deferred) {
        preferences.edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }
}
