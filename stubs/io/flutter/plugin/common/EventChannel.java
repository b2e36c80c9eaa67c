// Stand-in for Flutter's EventChannel. Dart's "listen" and "cancel" calls reach the stream handler; the one sink sends
// each event to the Dart side as a success envelope, an error as an error envelope, and the end as an empty message.
// A sink whose stream was cancelled or replaced sends nothing more.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public class EventChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;

    public EventChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingHandler(handler));
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** The event sink: EventChannel's one sink implements it. */
    public interface EventSink {
        void success(Object event);

        void error(String code, String message, Object details);

        void endOfStream();
    }

    public final class IncomingHandler implements BinaryMessenger.BinaryMessageHandler {
        public final MethodCodec codec = EventChannel.this.codec;
        private final StreamHandler handler;
        private final AtomicReference<Sink> active = new AtomicReference<>();

        IncomingHandler(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            MethodCall call = codec.decodeMethodCall(message);
            try {
                if ("listen".equals(call.method)) {
                    Sink sink = new Sink();
                    if (active.getAndSet(sink) != null) {
                        // If this onCancel throws, the catch below answers with an error and
                        // onListen never runs; Flutter's EventChannel logs that failure and still
                        // starts the new stream.
                        handler.onCancel(null);
                    }
                    handler.onListen(call.arguments, sink);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } else if ("cancel".equals(call.method)) {
                    if (active.getAndSet(null) == null) {
                        reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
                        return;
                    }
                    handler.onCancel(call.arguments);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } else {
                    reply.reply(null);
                }
            } catch (RuntimeException e) {
                active.set(null);
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        }

        /** The one event sink: it delivers to the Dart side while its stream is the active one. */
        final class Sink implements EventSink {
            private boolean ended;

            private synchronized void send(ByteBuffer envelope) {
                if (!ended && active.get() == this) {
                    messenger.send(name, envelope, null);
                }
            }

            @Override
            public void success(Object event) {
                send(codec.encodeSuccessEnvelope(event));
            }

            @Override
            public void error(String code, String message, Object details) {
                send(codec.encodeErrorEnvelope(code, message, details));
            }

            @Override
            public synchronized void endOfStream() {
                send(null);
                ended = true;
            }
        }
    }
}
