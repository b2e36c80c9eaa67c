// Stand-in for an R8-merged Flutter class (renamed): the keyboard channel's handler, and the pair that the motion
// event tracker (first the events by id, second their ids in order) and the scribe plugin (first the input method
// manager, second the view) keep. As the keyboard handler it reports the keys held down: none reach this engine.
package holders;

import channels.Callback;

import java.util.HashMap;

import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.Result;

public class Holder implements MethodCallHandler {
    public Object first;
    public Object second;
    /** Made for the keyboard channel of the given keyboard manager. */
    public Holder(Object keyboardManager) {
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if ("getKeyboardState".equals(call.method)) {
            ((Callback) result).success(new HashMap<Long, Long>());
        } else {
            ((Callback) result).notImplemented();
        }
    }
}
