// Stand-in for Firebase Analytics' configuration: the app manifest's meta-data and the flags.
package app.measurement;

import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MeasurementConfig {
    public final Object runtime;
    public String debugApp;
    private Bundle metadata;

    public MeasurementConfig(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    /** Re-reads the manifest's meta-data. */
    public void refresh() {
        metadata = null;
        getMetadata();
    }

    public Bundle getMetadata() {
        if (metadata == null) {
            MeasurementRuntime measurement = (MeasurementRuntime) runtime;
            try {
                metadata = measurement.context.getPackageManager().getApplicationInfo(measurement.context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                metadata = null;
            }
        }
        return metadata;
    }

    /** A boolean meta-data entry, null when absent. */
    public Boolean getBoolean(String key) {
        Bundle values = getMetadata();
        return values == null || !values.containsKey(key) ? null : values.getBoolean(key);
    }

    public ConsentValue getConsentDefault(String key, boolean unused) {
        return ConsentValue.of(getBoolean(key));
    }

    public boolean isDeferredCollection() {
        return Boolean.TRUE.equals(getBoolean("firebase_analytics_collection_deferred"));
    }

    public boolean isEnabled(String appId, Flag flag) {
        return Boolean.TRUE.equals(getValue(appId, flag));
    }

    /** The app runs the client side of measurement; the service side runs in Play services. */
    public boolean isServiceSide() {
        return false;
    }

    /** A flag's value, overridden by a meta-data entry under the flag's name. */
    public Object getValue(String appId, Flag flag) {
        Bundle values = getMetadata();
        return flag.get(values == null ? null : values.get(flag.name));
    }
}
