// Stand-in for Flutter's MethodChannel.Result in its reply(value) form (reply is success).
package app.callbacks;

import io.flutter.plugin.common.MethodChannel;

public interface Callback extends MethodChannel.Result {
    default void reply(Object value) {
        success(value);
    }
}
