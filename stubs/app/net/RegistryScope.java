// Stand-in for protobuf's IntEncoding (renamed), called members only.
package app.net;

public enum RegistryScope {
    DEFAULT
}
