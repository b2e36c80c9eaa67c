// Stand-in for Kotlin's ArraysKt (renamed), called members only.
package B6;

import java.util.Arrays;

public final class g_2 {
    private g_2() {
    }

    public static void l(byte[] bytes) {
        Arrays.fill(bytes, (byte) 0);
    }
}
