/*
 * Base Decoder whose structure, inline and element entry points all return or reuse this same
 * object, so a subclass supplies only the primitive reads, element indexing and its
 * SerializersModule, and nested reads share whatever position state the subclass keeps.
 */
package serialization;

import de.blinkt.openvpn.core.y_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Begin-structure calls return this same instance, so nested structures are read through one
 * decoder.
 */
public abstract class AbstractDecoder implements Decoder {

    public static y_2 VpnStatus;

    @Override
    public Decoder beginStructure(SerialDescriptor descriptor) {
        // checkNotNullParameter throws for a null descriptor even though the descriptor is not
        // used afterwards, so the non-null contract still holds.
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return this;
    }

    @Override
    public AbstractDecoder decodeInline(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return this;
    }

    /**
     * The descriptor and index do not affect the result; every element is read with the same
     * decodeSerializableValue call.
     */
    public Object decodeSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy deserializer) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(deserializer, "deserializer");
        return decodeSerializableValue(deserializer);
    }

    @Override
    public abstract long decodeLong();

    @Override
    public abstract boolean decodeBoolean();

    @Override
    public abstract char decodeChar();

    @Override
    public abstract int decodeInt();

    @Override
    public abstract byte decodeByte();

    @Override
    public abstract short decodeShort();

    @Override
    public abstract String decodeString();

    @Override
    public abstract float decodeFloat();

    @Override
    public abstract double decodeDouble();

    /**
     * Subclasses report which element comes next; beginStructure keeps no counter, so any position
     * tracking belongs to the subclass.
     */
    public abstract int decodeElementIndex(SerialDescriptor descriptor);

    public abstract SerializersModule getSerializersModule();
}
