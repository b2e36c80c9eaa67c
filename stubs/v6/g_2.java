// Stand-in for the reply handler of an in_app_purchase Pigeon callback (renamed), int kind: the Dart side's answer is a
// list, [code, message, details] for an error; anything else means the channel had no listener. The outcome (null,
// or the error as a FlutterException) goes to the callback.
package v6;

import io.flutter.plugin.common.FlutterException;

import java.util.List;
import io.flutter.plugin.common.BasicMessageChannel;

public class g_2 implements BasicMessageChannel.Reply {
    public final A8.H_2 callback;
    public final String channelName;
    public final int kind;

    public g_2(A8.H_2 callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        Object outcome = null;
        if (!(reply instanceof List)) {
            outcome = new FlutterException("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
        } else if (((List<?>) reply).size() > 1) {
            List<?> error = (List<?>) reply;
            outcome = new FlutterException((String) error.get(0), (String) error.get(1), error.get(2));
        }
        callback.a(outcome);
    }
}
