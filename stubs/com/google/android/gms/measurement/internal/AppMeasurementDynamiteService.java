// Stand-in for the measurement library's API service (renamed member): holds the app's measurement runtime.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import app.analytics.AnalyticsHost;

public final class AppMeasurementDynamiteService {
    public final AnalyticsHost X;

    public AppMeasurementDynamiteService(Context context) {
        X = new AnalyticsHost(context);
    }
}
