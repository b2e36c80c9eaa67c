// Stand-in for FlutterFire's FlutterFirebaseMessagingPlugin (renamed), called members only: Y is its channel to the
// Dart side. On attach it observes the received messages and the new tokens (FlutterFire's live data, which the
// messaging service posts to) and forwards each to the Dart side.
package messaging;

import androidx.lifecycle.MutableLiveData;

public class f_2 {
    public static final MutableLiveData messages = new MutableLiveData();
    public static final MutableLiveData tokens = new MutableLiveData();
    public final io.flutter.plugin.common.MethodChannel Y;

    public f_2(io.flutter.plugin.common.MethodChannel channel) {
        this.Y = channel;
        messages.observeForever(new EventForwarder(0, this));
        tokens.observeForever(new EventForwarder(1, this));
    }
}
