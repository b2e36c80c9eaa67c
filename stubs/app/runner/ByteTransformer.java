// Stand-in for DataTransport's Transformer lambdas (merged, renamed): kind 3 writes json, kind 2 proto.
package app.runner;

public final class ByteTransformer {
    public final int kind;

    public ByteTransformer(int kind) {
        this.kind = kind;
    }
}
