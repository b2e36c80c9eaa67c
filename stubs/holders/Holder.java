// Stand-in for an R8-merged Flutter class (renamed): the keyboard channel's handler, and the pair that the motion
// event tracker (first the events by id, second their ids in order) and the scribe plugin (first the input method
// manager, second the view) keep. As the keyboard handler it reports the keys held down: none reach this engine.
package holders;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel;

public class Holder implements MethodChannel.MethodCallHandler {
    public Object first;
    public Object second;
    /** Made for the keyboard channel of the given keyboard manager. */
    public Holder(Object keyboardManager) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("getKeyboardState".equals(call.method)) {
            result.success(new HashMap<Long, Long>());
        } else {
            result.notImplemented();
        }
    }
}
