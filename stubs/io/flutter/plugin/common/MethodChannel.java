// Stand-in for Flutter's MethodChannel. A call from Dart arrives as a MethodCall; the handler gets the one call object
// and the one reply object; the reply goes back as a list envelope: [success, value], [error, code, message, details]
// or [notImplemented].
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.List;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            Reply result = new Reply(reply);
            try {
                handler.onMethodCall(new methodcall.MethodCall(call.method, call.arguments), result);
            } catch (RuntimeException e) {
                result.error("error", e.getMessage(), null);
            }
        });
    }

    public interface Result extends o6.p_2, n6.Callback {
        void success(Object value);

        void error(String code, String message, Object details);

        void notImplemented();

        @Override
        default void a() {
            notImplemented();
        }

        @Override
        default void b(String code, String message, Object details) {
            error(code, message, details);
        }

        @Override
        default void c(Object value) {
            success(value);
        }

        @Override
        default void invoke(Object value) {
            success(value);
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The one reply object: it answers once and serves every reply name the code casts to. */
    public static final class Reply implements n6.n_2 {
        private final BinaryMessenger.Reply reply;
        private boolean done;

        public Reply(BinaryMessenger.Reply reply) {
            this.reply = reply;
        }

        private void submit(List<Object> envelope) {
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
            submit(Arrays.asList("success", value));
        }

        @Override
        public void error(String code, String message, Object details) {
            submit(Arrays.asList("error", code, message, details));
        }

        @Override
        public void notImplemented() {
            submit(Arrays.asList("notImplemented"));
        }
    }
}
