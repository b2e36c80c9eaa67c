// Stand-in for Firebase encoders' AtProtobuf value (TypeRegistry* spelling): a field's protobuf tag and int encoding.
package app.runner;

public final class TypeAdapter {
    public final int tag;
    public final Options intEncoding;

    public TypeAdapter(int tag, Options intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }
}
