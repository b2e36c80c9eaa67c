// Stand-in for Kotlin's CollectionsKt.last (renamed).
package app.collections;

import java.util.List;

public final class ListAccess {
    private ListAccess() {
    }

    public static Object lastItem(List list) {
        return kotlin.collections.CollectionsKt.last(list);
    }
}
