// Stand-in for Kotlin's CollectionsKt.collectionSizeOrDefault (renamed).
package B6;

import java.util.Collection;

public final class m_2 {
    private m_2() {
    }

    public static int l(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
