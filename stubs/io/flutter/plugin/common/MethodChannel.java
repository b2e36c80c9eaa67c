// Stand-in for Flutter's MethodChannel on the engine's one messenger. A call from Dart is decoded with the channel's
// codec into the one call object (MethodCall); the handler answers through the one reply object (Reply),
// whose answer is encoded back as a reply envelope. invokeMethod calls the Dart side the same way.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

import org.json.JSONException;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingHandler(codec, handler));
    }

    /** Calls the Dart side; a missing Dart handler answers notImplemented. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        // An exception from decoding or from the callback reaches the sender here; Flutter's
        // MethodChannel catches and logs it.
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            Object value;
            try {
                value = codec.decodeEnvelope(reply);
            } catch (FlutterException e) {
                callback.error(e.code, e.getMessage(), e.details);
                return;
            }
            callback.success(value);
        });
    }

    /** The reply a method-call handler answers through. */
    public interface Result {
        void success(Object value);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    /** A handler may throw JSONException, as the Kotlin handlers do without declaring it; the channel answers it as an error. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result) throws JSONException;
    }

    /** What the channel sets on the messenger: decodes each call and hands it to the handler. */
    public static final class IncomingHandler implements BinaryMessenger.BinaryMessageHandler {
        public final MethodCodec codec;
        private final MethodCallHandler handler;

        IncomingHandler(MethodCodec codec, MethodCallHandler handler) {
            this.codec = codec;
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            Reply result = new Reply(codec, reply);
            try {
                handler.onMethodCall(codec.decodeMethodCall(message), result);
            } catch (RuntimeException | JSONException e) {
                // The error carries no stack trace here; Flutter's MethodChannel logs the failure
                // and adds the trace to the error envelope.
                result.error("error", e.getMessage(), null);
            }
        }
    }

    /** The one reply object: it answers once. */
    public static final class Reply extends callbacks.Callback implements Result {
        private final MethodCodec codec;
        private final BinaryMessenger.BinaryReply reply;
        private boolean done;

        public Reply(MethodCodec codec, BinaryMessenger.BinaryReply reply) {
            this.codec = codec;
            this.reply = reply;
        }

        private void submit(ByteBuffer envelope) {
            synchronized (this) {
                if (done) {
                    throw new IllegalStateException("Reply already submitted");
                }
                done = true;
            }
            reply.reply(envelope);
        }

        @Override
        public void success(Object value) {
            submit(codec.encodeSuccessEnvelope(value));
        }

        @Override
        public void error(String code, String message, Object details) {
            submit(codec.encodeErrorEnvelope(code, message, details));
        }

        @Override
        public void notImplemented() {
            submit(null);
        }
    }
}
