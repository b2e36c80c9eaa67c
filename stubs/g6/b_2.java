// Stand-in for Flutter's DartExecutor: the engine's one messenger. Messages from Dart go to the handler set for their
// channel; messages to Dart go to the listener that the Dart side (the host driver) sets as dart.
package g6;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class b_2 implements BinaryMessenger {
    public final Map<String, MessageHandler> handlers = new HashMap<>();
    public MessageHandler dart;

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message, Reply callback) {
        if (dart != null) {
            dart.onMessage(new Object[] {channel, message}, callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    /** Delivers a message from the Dart side; a channel without a handler answers null. */
    public void dispatch(String channel, Object message, Reply reply) {
        MessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
