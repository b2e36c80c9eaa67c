// Stand-in for Kotlin's CollectionsKt (renamed), called members only.
package B6;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class k_2 {
    private k_2() {
    }

    public static List U(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }
}
