// Stand-in for Kotlin's SetsKt.setOf (renamed).
package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class Sets {
    private Sets() {
    }

    public static Set of(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}
