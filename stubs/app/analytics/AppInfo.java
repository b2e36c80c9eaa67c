// Stand-in for Firebase Analytics' app metadata parcel, as the measurement service keeps it.
package app.analytics;

public final class AppInfo {
    public final String packageName;
    public final String gmpAppId;
    public final String appVersion;
    public final String dmaConsent;

    public AppInfo(String packageName, String gmpAppId, String appVersion, String dmaConsent) {
        this.packageName = packageName;
        this.gmpAppId = gmpAppId;
        this.appVersion = appVersion;
        this.dmaConsent = dmaConsent;
    }
}
