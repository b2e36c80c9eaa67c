// Stand-in for FlutterFire's Pigeon FirebaseOptions message: an app's options as the Dart side reads them.
package firebasecore;

public class OptionsMessage {
    public String apiKey;
    public String appId;
    public String messagingSenderId;
    public String projectId;
    public String databaseURL;
    public String storageBucket;
    public String trackingId;
}
