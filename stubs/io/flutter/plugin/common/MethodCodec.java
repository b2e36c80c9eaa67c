// Stand-in for Flutter's MethodCodec: method calls and their reply envelopes to and from bytes.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall call);

    MethodCall decodeMethodCall(ByteBuffer message);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /** The value of a success envelope; an error envelope throws it as a FlutterException. */
    Object decodeEnvelope(ByteBuffer envelope);
}
