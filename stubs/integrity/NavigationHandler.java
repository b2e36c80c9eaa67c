// Stand-in for the default handler of Flutter's navigation channel: every call is answered with null.
package integrity;

import channels.Callback;

import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.Result;

public class NavigationHandler implements MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall call, Result result) {
        ((Callback) result).success(null);
    }
}
