// Stand-in for ML Kit components (merged, renamed) made from their kind alone.
package o5;

public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }
}
