// Stand-in for Firebase Analytics' app metadata: package, installer, version, label and Google app id.
package app.measurement;

import app.base.HostedComponent;

import java.util.List;

public final class AppIdentity extends HostedComponent {
    public final Object origin;
    public int appFlag;
    public String appName;
    public long appTimestamp;
    public Long bundledSdkVersion;
    public Long dynamiteVersion;
    public String googleAppId;
    public String installerPackage;
    public String overrideId;
    public String packageName;
    public List safelistedEvents;
    public int versionCode;
    public String versionName;
    /** The app info built from this identity, until resetCache. */
    public app.analytics.AppInfo cached;

    public AppIdentity(MeasurementRuntime runtime, Object origin, long sdkVersion) {
        super(runtime);
        this.origin = origin;
        this.bundledSdkVersion = sdkVersion;
    }

    @Override
    public void register() {
        ((MeasurementRuntime) runtime).componentCount++;
    }

    public String getAppId() {
        return packageName;
    }

    public String getGmpAppId() {
        return googleAppId;
    }

    public void resetCache() {
        cached = null;
    }
}
