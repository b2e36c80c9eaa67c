// Stand-in for Flutter's MessageCodec (renamed): one message to and from bytes.
package o6;

import java.nio.ByteBuffer;

public interface m_2 {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
