// Stand-in for Flutter's DartExecutor: the engine's one messenger. Messages from Dart (dispatch) go to the handler set
// for their channel, and a channel without one answers with an empty reply; messages to Dart go to the Dart side
// (dart, which the host driver sets), or get an empty reply while there is none.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    public final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    public BinaryMessenger dart;
    public X0.A_2 running;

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

    /** executeDartCallback: no Dart VM runs here, so the entrypoint is only kept as the one that runs. */
    public void a(X0.A_2 callback) {
        if (running != null) {
            Log.w("DartExecutor", "Attempted to run a DartExecutor that is already running.");
            return;
        }
        running = callback;
    }

    public void dispatch(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            // A handler's exception reaches the caller here; Flutter's messenger logs it and sends
            // the empty reply instead.
            handler.onMessage(message, reply);
        }
    }
}
