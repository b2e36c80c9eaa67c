// Stand-in for Firebase Analytics' API front end: consent, the collection switch, the TCF strings, the app
// instance id and the event interceptor.
package app.measurement;

import android.content.SharedPreferences;

import app.analytics.AppInfo;
import app.analytics.EventHandler;
import app.base.HostedComponent;
import app.tasks.TaskRunner;
import app.values.EventInterceptor;

import java.util.EnumMap;
import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsComponent extends HostedComponent {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
    public EventInterceptor eventInterceptor;
    public final SessionState sessionState;
    public TcfListener tcfListener;
    public AnalyticsTask tcfTask;
    public AnalyticsTask triggerTask;
    /** The consent in effect. */
    public ConsentState consent;

    public AnalyticsComponent(MeasurementRuntime runtime) {
        super(runtime);
        sessionState = new SessionState(runtime);
    }

    private MeasurementRuntime measurement() {
        return (MeasurementRuntime) runtime;
    }

    public void setInitialConsent(ConsentState initial) {
        consent = initial;
    }

    /** A consent from a source of lower precedence than the stored one is ignored; persist stores the result. */
    public void applyConsent(ConsentState proposed, boolean persist) {
        checkOnWorker();
        MeasurementPrefs prefs = measurement().prefs;
        ConsentState stored = prefs.getConsent();
        if (!ConsentState.canOverride(proposed.source, stored.source)) {
            measurement().log.debug.logArg("Lower precedence consent source ignored, proposed source", proposed.source);
            return;
        }
        consent = stored.merge(proposed);
        if (persist) {
            prefs.getPreferences().edit().putString("consent_settings", consent.serialize()).putInt("consent_source", consent.source).apply();
        }
        measurement().log.verbose.logArg("Setting consent, FE", consent);
    }

    /** The settings component stores it on the worker when its source may override the stored one. */
    public void applyDmaConsent(DmaConsent proposed, boolean persist) {
        measurement().worker.post(new TaskRunner(measurement().settings, proposed));
    }

    /** The collection switch set through the API; null clears it. */
    public void setEnabled(Boolean enabled, boolean persist) {
        checkOnWorker();
        measurement().log.verbose.logArg("Setting app measurement enabled (FE)", enabled);
        SharedPreferences.Editor editor = measurement().prefs.getPreferences().edit();
        if (enabled == null) {
            editor.remove("measurement_enabled");
        } else {
            editor.putBoolean("measurement_enabled", enabled);
        }
        editor.apply();
        if (measurement().isEnabled()) {
            startCollection();
        }
    }

    public void startCollection() {
        checkOnWorker();
        MeasurementPrefs prefs = measurement().prefs;
        if (prefs.getPreferences().getBoolean("deferred_analytics_collection", false)) {
            measurement().log.debug.log("Starting the deferred collection");
            prefs.setDeferredCollection(false);
        }
        ServiceClient client = measurement().serviceClient;
        AppInfo app = client.createAppInfo(false);
        client.enqueue(() -> ((EventHandler) client.remote).appLaunched(app));
    }

    /** Where the GDPR applies, TCF purpose 1 (store and access information on a device) sets ad storage at source 30. */
    public void refreshTcf() {
        checkOnWorker();
        SharedPreferences tcf = measurement().prefs.getDefaultPreferences();
        if (tcf.getInt("IABTCF_gdprApplies", 0) != 1) {
            return;
        }
        EnumMap consents = new EnumMap(ConsentType.class);
        // Only ad storage is set here. Firebase's TCF handling also derives ad user data and ad
        // personalization.
        consents.put(ConsentType.AD_STORAGE, ConsentValue.of(tcf.getString("IABTCF_PurposeConsents", "").startsWith("1")));
        applyConsent(new ConsentState(consents, 30), true);
    }
}
