// Stand-in for Firebase's FirebaseOptions. The constructor takes projectId before storageBucket, as its caller does.
package apps;

public final class AppOptions {
    public final String applicationId;
    public final String apiKey;
    public final String databaseUrl;
    public final String gaTrackingId;
    public final String gcmSenderId;
    public final String projectId;
    public final String storageBucket;

    public AppOptions(String applicationId, String apiKey, String databaseUrl, String gaTrackingId, String gcmSenderId, String projectId,
            String storageBucket) {
        // No check that applicationId is set, whereas FirebaseOptions throws when it is empty.
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.gaTrackingId = gaTrackingId;
        this.gcmSenderId = gcmSenderId;
        this.projectId = projectId;
        this.storageBucket = storageBucket;
    }
}
