// Stand-in for Firebase encoders' AtProtobuf value (renamed): a field's protobuf tag and int encoding.
package app.net;

public final class FieldTagValue {
    public final int tag;
    public final RegistryScope intEncoding;

    public FieldTagValue(int tag, RegistryScope intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }
}
