// Stand-in for FlutterFire's core plugin as it maps an app to Pigeon messages: toOptions copies the app's options.
package firebasecore;

import apps.AppOptions;

public class FirebaseMapper {
    public static OptionsMessage toOptions(Object firebaseOptions) {
        AppOptions options = (AppOptions) firebaseOptions;
        OptionsMessage message = new OptionsMessage();
        message.apiKey = options.apiKey;
        message.appId = options.applicationId;
        message.messagingSenderId = options.gcmSenderId;
        message.projectId = options.projectId;
        message.databaseURL = options.databaseUrl;
        message.storageBucket = options.storageBucket;
        message.trackingId = options.gaTrackingId;
        return message;
    }
}
