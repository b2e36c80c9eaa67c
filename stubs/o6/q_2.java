// Stand-in for Flutter's MethodChannel (renamed: b is setMethodCallHandler, a invokeMethod).
package o6;

import io.flutter.plugin.common.MethodChannel;

public class q_2 extends MethodChannel {
    public q_2(g6.b_2 messenger, String name) {
        super(messenger, name);
    }

    public q_2(g6.b_2 messenger, String name, x_2 codec) {
        super(messenger, name, codec);
    }

    public final void b(o_2 handler) {
        setMethodCallHandler(handler);
    }

    public final void a(String method, Object arguments, p_2 callback) {
        invokeMethod(method, arguments, callback);
    }
}
