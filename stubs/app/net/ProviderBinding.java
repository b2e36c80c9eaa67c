// Stand-in for Firebase encoders' AtProtobuf value (RegistrarOf* spelling): a field's protobuf tag and int encoding.
package app.net;

public final class ProviderBinding {
    public final int tag;
    public final RegistryScope intEncoding;

    public ProviderBinding(int tag, RegistryScope intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }
}
