// Stand-in for kotlinx-serialization's Decoder and CompositeDecoder (merged), the members AbstractDecoder uses.
package serialization;

public interface Decoder {
    long decodeLong();

    default Object decodeSerializableValue(DeserializationStrategy deserializer) {
        return deserializer.deserialize(this);
    }

    Decoder decodeInline(SerialDescriptor descriptor);

    boolean decodeBoolean();

    char decodeChar();

    Decoder beginStructure(SerialDescriptor descriptor);

    int decodeInt();

    byte decodeByte();

    short decodeShort();

    String decodeString();

    float decodeFloat();

    double decodeDouble();
}
