// Stand-in for Flutter's StandardMethodCodec: a call is its method name then its arguments,
// a reply envelope a byte (0 success, 1 error) then the value, or the code, message and details, all in the standard
// message form. A decoded call is the one call object, MethodCall.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec extends StandardMessageCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, call.method);
        writeValue(out, call.arguments);
        // Returns a heap buffer over the bytes, and so do both envelope encoders; Flutter's codec
        // returns a direct buffer.
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = readValue(message);
        Object arguments = readValue(message);
        if (!(method instanceof String) || message.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall((String) method, arguments);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        writeValue(out, result);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        writeValue(out, code);
        writeValue(out, message);
        // A Throwable's details go out as its toString(); Flutter's codec sends its stack trace
        // instead.
        writeValue(out, details instanceof Throwable ? details.toString() : details);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        envelope.order(ByteOrder.LITTLE_ENDIAN);
        byte flag = envelope.get();
        Object value = readValue(envelope);
        if (flag == 0 && !envelope.hasRemaining()) {
            return value;
        } else if (flag == 1) {
            Object message = readValue(envelope);
            Object details = readValue(envelope);
            if (value instanceof String && (message == null || message instanceof String) && !envelope.hasRemaining()) {
                throw new FlutterException((String) value, (String) message, details);
            }
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }
}
