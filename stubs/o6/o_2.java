// Stand-in for Flutter's MethodChannel.MethodCallHandler (renamed); a channel hands it the one call and reply objects.
// A handler may throw JSONException (Kotlin declares none); the channel answers it as an error.
package o6;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;

public interface o_2 extends MethodChannel.MethodCallHandler {
    void onMethodCall(n_2 call, MethodChannel.Result result) throws JSONException;

    @Override
    default void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            onMethodCall((n_2) call, (MethodChannel.Result) result);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
