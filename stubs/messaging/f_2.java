// Stand-in for FlutterFire's FlutterFirebaseMessagingPlugin (renamed), called members only: Y is its channel to the
// Dart side.
package messaging;

public class f_2 {
    public final o6.q_2 Y;

    public f_2(o6.q_2 channel) {
        this.Y = channel;
    }
}
