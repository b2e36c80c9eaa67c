// Stand-in for Flutter's EventChannel. Dart's "listen" and "cancel" calls reach the stream handler; each event goes
// to the Dart side as a list envelope: [event, value], [error, code, message, details] or [endOfStream].
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.List;

public class EventChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, new Sink());
                reply.reply(Arrays.asList("success", null));
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                reply.reply(Arrays.asList("success", null));
            } else {
                reply.reply(Arrays.asList("notImplemented"));
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String code, String message, Object details);

        void endOfStream();
    }

    /** The one event sink: it delivers to the Dart side of this channel. */
    final class Sink implements EventSink {
        private void send(List<Object> envelope) {
            messenger.send(name, envelope, null);
        }

        @Override
        public void success(Object event) {
            send(Arrays.asList("event", event));
        }

        @Override
        public void error(String code, String message, Object details) {
            send(Arrays.asList("error", code, message, details));
        }

        @Override
        public void endOfStream() {
            send(Arrays.asList("endOfStream"));
        }
    }
}
