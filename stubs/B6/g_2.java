// Stand-in for Kotlin's ArraysKt (renamed), called members only.
package B6;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class g_2 {
    private g_2() {
    }

    public static void l(byte[] bytes) {
        Arrays.fill(bytes, (byte) 0);
    }

    // joinToString with the defaults of the mask: 1 separator, 2 prefix, 4 postfix, 32 transform.
    public static String s(byte[] bytes, CharSequence separator, Function1 transform, int mask) {
        return ArraysKt.joinToString(bytes, (mask & 1) != 0 ? ", " : separator, "", "", -1, "...",
                (mask & 32) != 0 ? null : transform);
    }

    public static List x(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    public static Set z(Object[] elements) {
        return ArraysKt.toSet(elements);
    }
}
