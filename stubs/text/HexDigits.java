// Stand-in for Kotlin's BYTE_TO_LOWER_CASE_HEX_DIGITS table (renamed): two lowercase hex characters per byte,
// the first in bits 8-15.
package text;

public final class HexDigits {
    public static final int[] table = new int[256];

    static {
        String digits = "0123456789abcdef";
        for (int i = 0; i < 256; i++) {
            table[i] = (digits.charAt(i >> 4) << 8) | digits.charAt(i & 15);
        }
    }

    private HexDigits() {
    }
}
