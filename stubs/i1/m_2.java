// Stand-in for an R8-merged Flutter lambda (renamed), int kind: kind 7 handles the deferred-component channel. This
// engine loads no deferred components, so every call is answered notImplemented.
package i1;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;

public class m_2 implements MethodChannel.MethodCallHandler {
    public final int kind;
    public final Object owner;

    public m_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
