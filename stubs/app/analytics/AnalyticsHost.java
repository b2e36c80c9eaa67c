// Stand-in for Firebase Analytics' runtime (TaskRunner spelling): the same object as app.measurement.MeasurementRuntime.
package app.analytics;

import android.content.Context;

import app.measurement.MeasurementRuntime;

public class AnalyticsHost extends MeasurementRuntime {
    public final SessionComponent sessionComponent;
    public final ResultSender resultSender;

    public AnalyticsHost(Context context) {
        super(context);
        sessionComponent = new SessionComponent(this);
        sessionComponent.register();
        resultSender = utils;
    }

    public static void ensureActive(SessionComponent component) {
        requireActive(component);
    }

    public static void ensureLogging(AnalyticsLog log) {
        requireReady(log);
    }

    public static void ensureStarted(Object component) {
        requireActive(component);
    }

    public RemoteServiceClient getServiceClient() {
        return serviceClient;
    }
}
