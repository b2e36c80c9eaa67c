// Stand-in for the default handler of Flutter's navigation channel: every call is answered with null.
package integrity;

import io.flutter.plugin.common.MethodChannel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel;

public class NavigationHandler implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.success(null);
    }
}
