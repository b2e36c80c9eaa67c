// Stand-in for Kotlin's CollectionsKt.sortWith (renamed).
package B6;

import java.util.Comparator;
import java.util.List;

public final class p_2 {
    private p_2() {
    }

    public static void m(List list, Comparator comparator) {
        list.sort(comparator);
    }
}
