// Stand-in for protobuf's IntEncoding (TypeRegistry* spelling), called members only.
package app.runner;

public enum Options {
    DEFAULT
}
