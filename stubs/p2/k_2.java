// Stand-in for FlutterFire's FlutterFirebaseMessagingBackgroundExecutor (renamed), called members only: p0 the
// background engine, Y whether its Dart isolate runs, Z its channel. The isolate reports itself on that channel.
package p2;

import java.util.concurrent.atomic.AtomicBoolean;
import io.flutter.plugin.common.MethodChannel;

public class k_2 implements o6.o_2 {
    public f6.b_2 p0;
    public final AtomicBoolean Y = new AtomicBoolean(false);
    public MethodChannel Z;

    @Override
    public void onMethodCall(o6.n_2 call, MethodChannel.Result result) {
        if ("MessagingBackground#initialized".equals(call.a)) {
            Y.set(true);
            result.success(true);
        } else {
            result.notImplemented();
        }
    }
}
