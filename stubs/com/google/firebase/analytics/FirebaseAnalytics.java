// Stand-in for Firebase Analytics' entry point: one measurement runtime per process, started and switched on the
// worker by the measurement code.
package com.google.firebase.analytics;

import android.content.Context;

import app.runner.ActionRunnable;
import app.startup.StartupOptions;

import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final AppMeasurementDynamiteService service;

    private FirebaseAnalytics(Context context) {
        service = new AppMeasurementDynamiteService(context);
        service.X.worker.post(new ActionRunnable(service.X, new StartupOptions(new U_2(130000L, null), "app")));
    }

    /** One per application. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // A call with a different application context replaces the instance here, whereas Firebase
        // keeps the first instance for the whole process.
        if (instance == null || instance.service.X.context != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }

    /** Switches collection on or off; the switch is kept in the measurement preferences. */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        service.X.worker.post(new ActionRunnable(service.X.analytics, Boolean.valueOf(enabled)));
    }
}
