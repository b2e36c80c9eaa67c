// Stand-in for FlutterFire's Pigeon PigeonFirebaseOptions: the options the Dart side initializes an app with (extra is
// the auth domain).
package appsetup;

public class FirebaseSettings {
    public String apiKey;
    public String appId;
    public String databaseUrl;
    public String gcmSenderId;
    public String measurementId;
    public String projectId;
    public String storageBucket;
    public String extra;
}
