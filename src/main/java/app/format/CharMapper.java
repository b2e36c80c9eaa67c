package app.format;

/**
 * Merged lambdas of the notice code, as the transform of a joinToString; kinds 18 and 19 turn a
 * Byte into its two lowercase hex digits.
 */
public final class CharMapper implements N6.b_2 {
    public final int kind;

    public CharMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(Object value) {
        return String.format("%02x", (Byte) value);
    }
}
