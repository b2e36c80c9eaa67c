// Stand-in for the default handler of Flutter's navigation channel: every call is answered with null.
package integrity;

import io.flutter.plugin.common.MethodChannel;

import messaging.MethodCall;
import messaging.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel;

public class NavigationHandler implements MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        ((MethodChannel.Result) result).success(null);
    }
}
