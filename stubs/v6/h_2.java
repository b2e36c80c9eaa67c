// Stand-in for in_app_purchase's Pigeon InAppPurchaseCallbackApi (renamed): a is the messenger it sends on, b its
// codec, the standard codec with the Pigeon data classes as types of their own.
package v6;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class h_2 {
    public static final Lazy<MessageCodec> b = LazyKt.lazy(Codec::new);
    public final BinaryMessenger a;

    public h_2(BinaryMessenger binaryMessenger) {
        this.a = binaryMessenger;
    }

    static final class Codec extends StandardMessageCodec {
        @Override
        protected void writeValue(ByteArrayOutputStream out, Object value) {
            if (value instanceof G_2) {
                out.write(129);
                writeValue(out, ((G_2) value).ordinal());
            } else if (value instanceof W_2) {
                out.write(130);
                writeValue(out, ((W_2) value).toList());
            } else if (value instanceof V_2) {
                out.write(131);
                writeValue(out, ((V_2) value).toList());
            } else {
                super.writeValue(out, value);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            switch (type & 0xff) {
                case 129:
                    // A null ordinal throws in this stub, where the Pigeon-generated codec returns
                    // null for it.
                    return G_2.values()[(Integer) readValue(buffer)];
                case 130: {
                    List<Object> fields = (List<Object>) readValue(buffer);
                    return new W_2((String) fields.get(0), (String) fields.get(1), (G_2) fields.get(2));
                }
                case 131: {
                    List<Object> fields = (List<Object>) readValue(buffer);
                    return new V_2((String) fields.get(0), (String) fields.get(1), new ArrayList<>((List<W_2>) fields.get(2)));
                }
                default:
                    return super.readValueOfType(type, buffer);
            }
        }
    }
}
