/*
 * Formats every element it is given as exactly two lowercase hex digits, whatever kind it was
 * built with.
 */
package app.format;

import kotlin.jvm.functions.Function1;

/**
 * Merged lambdas of the notice code, as the transform of a joinToString; kinds 18 and 19 turn a
 * Byte into its two lowercase hex digits.
 */
public final class CharMapper implements Function1 {
    public final int kind;

    public CharMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Formatter reads a negative Byte as unsigned, so -1 becomes "ff" and 10 becomes "0a". A
        // value that is not a Byte throws ClassCastException.
        return String.format("%02x", (Byte) value);
    }
}
