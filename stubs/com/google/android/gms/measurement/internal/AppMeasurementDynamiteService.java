// Stand-in for the measurement library's API service (renamed member): makes the app's measurement runtime and
// starts it on the worker.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import app.analytics.AnalyticsHost;
import app.runner.ActionRunnable;
import app.startup.StartupOptions;

import com.google.android.gms.internal.measurement.U_2;

public final class AppMeasurementDynamiteService {
    public final AnalyticsHost X;

    public AppMeasurementDynamiteService(Context context, U_2 initParams) {
        X = new AnalyticsHost(context);
        X.worker.post(new ActionRunnable(X, new StartupOptions(initParams, "app")));
    }
}
