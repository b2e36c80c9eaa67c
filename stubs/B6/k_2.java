// Stand-in for Kotlin's CollectionsKt (renamed), called members only.
package B6;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class k_2 {
    private k_2() {
    }

    // joinToString with the defaults of the mask: 1 separator, 2 prefix, 4 postfix, 32 transform.
    public static String D(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Object transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : (Function1) transform);
    }

    public static List R(int count, Iterable iterable) {
        return CollectionsKt.take(iterable, count);
    }

    public static List U(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static Set Y(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
