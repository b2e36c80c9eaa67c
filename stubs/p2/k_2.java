// Stand-in for FlutterFire's FlutterFirebaseMessagingBackgroundExecutor (renamed), called members only: p0 the
// background engine, Y whether its Dart isolate runs, Z its channel. The isolate reports itself on that channel.
package p2;

import java.util.concurrent.atomic.AtomicBoolean;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.embedding.engine.FlutterEngine;

public class k_2 implements MethodChannel.MethodCallHandler {
    public FlutterEngine p0;
    public final AtomicBoolean Y = new AtomicBoolean(false);
    public MethodChannel Z;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("MessagingBackground#initialized".equals(call.method)) {
            // FlutterFire also hands queued background messages to the isolate here; this only
            // sets the flag.
            Y.set(true);
            result.success(true);
        } else {
            result.notImplemented();
        }
    }
}
