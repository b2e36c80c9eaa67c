// Stand-in for ML Kit components (merged, renamed) made from their kind alone; G0 is the shared one.
package l5;

public final class a_2 {
    public static final Object G0 = new a_2(0);

    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }
}
