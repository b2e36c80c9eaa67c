// Stand-in for Kotlin's CollectionsKt.take (renamed, count first).
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListOps {
    private ListOps() {
    }

    public static List take(int count, Iterable iterable) {
        return CollectionsKt.take(iterable, count);
    }
}
