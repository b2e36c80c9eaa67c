// Stand-in for Kotlin's MapsKt (renamed), called members only.
package B6;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class x_2 {
    private x_2() {
    }

    public static Map a(C6.g_2 builder) {
        return builder.build();
    }

    public static C6.g_2 b() {
        return new C6.g_2();
    }

    public static Map d(Pair pair) {
        return MapsKt.mutableMapOf(new Pair[] {pair});
    }

    public static Map e(Pair[] pairs) {
        Map map = new LinkedHashMap(pairs.length * 2);
        for (Pair pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
