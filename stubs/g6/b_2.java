// Stand-in for Flutter's DartExecutor: the engine's one messenger. Messages from Dart (dispatch) go to the handler set
// for their channel, and a channel without one answers with an empty reply; messages to Dart go to the Dart side
// (dart, which the host driver sets), or get an empty reply while there is none.
package g6;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b_2 implements engine.EngineMessenger {
    public final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    public BinaryMessenger dart;

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        if (dart != null) {
            dart.send(channel, message, callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    public void dispatch(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
