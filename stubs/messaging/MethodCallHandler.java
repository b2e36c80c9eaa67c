// Stand-in for Flutter's MethodChannel.MethodCallHandler as ChannelHandler names it.
package messaging;

import io.flutter.plugin.common.MethodChannel;

public interface MethodCallHandler extends MethodChannel.MethodCallHandler {
    void onMethodCall(MethodCall call, MethodChannel.Result result);

    @Override
    default void onMethodCall(io.flutter.plugin.common.MethodCall call, MethodChannel.Result result) {
        onMethodCall((MethodCall) call, (MethodChannel.Result) result);
    }
}
