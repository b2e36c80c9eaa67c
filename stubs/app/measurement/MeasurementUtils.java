// Stand-in for Firebase Analytics' utilities: name checks, permissions, the app's components, events.
package app.measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.analytics.ResultSender;

import java.util.concurrent.atomic.AtomicLong;

public final class MeasurementUtils extends ResultSender {
    public final AtomicLong randomId = new AtomicLong();

    public MeasurementUtils(MeasurementRuntime runtime) {
        super(runtime);
    }

    public boolean hasPermission(String permission) {
        return ((MeasurementRuntime) runtime).context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isReceiverEnabled(Context context) {
        return isDeclared(context, "com.google.android.gms.measurement.AppMeasurementReceiver", false);
    }

    public static boolean isServiceEnabled(Context context) {
        return isDeclared(context, "com.google.android.gms.measurement.AppMeasurementService", true);
    }

    private static boolean isDeclared(Context context, String className, boolean service) {
        ComponentName component = new ComponentName(context, className);
        try {
            return (service ? context.getPackageManager().getServiceInfo(component, 0).enabled
                    : context.getPackageManager().getReceiverInfo(component, 0).enabled);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** An event, property or parameter name: a letter, then up to 39 letters, digits or underscores. */
    public boolean isValidName(String kind, String name) {
        // Every kind of name gets the same 40-character limit here, and no reserved prefix is
        // refused, unlike Firebase Analytics, where user property names stop at 24 characters and
        // names beginning with "firebase_", "google_" or "ga_" are rejected.
        if (name != null && name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            return true;
        }
        ((MeasurementRuntime) runtime).log.error.logArgs("Invalid name. Type, name", kind, name);
        return false;
    }

    public boolean matchesDebugApp(String appId, String debugApp) {
        return appId != null && appId.equals(debugApp);
    }

    /** Trigger URIs come from the ad services of Android 13 and later. */
    public long triggerSupportLevel() {
        return Build.VERSION.SDK_INT >= 33 ? 1L : 0L;
    }

    public EventParcel buildEvent(String name, Bundle params, String origin, long timestamp, boolean internal) {
        if (name == null || !isValidName("event", name)) {
            throw new IllegalArgumentException("Invalid event name: " + name);
        }
        return new EventParcel(name, params == null ? new Bundle() : new Bundle(params), origin, timestamp);
    }
}
