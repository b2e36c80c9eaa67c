// Stand-in for Kotlin's MapsKt (renamed), called members only.
package B6;

import java.util.LinkedHashMap;
import java.util.Map;

public final class x_2 {
    private x_2() {
    }

    public static Map a(C6.g_2 builder) {
        return builder.build();
    }

    public static C6.g_2 b() {
        return new C6.g_2();
    }

    public static Map d(A6.i pair) {
        return e(new A6.i[] {pair});
    }

    public static Map e(A6.i[] pairs) {
        Map map = new LinkedHashMap(pairs.length * 2);
        for (A6.i pair : pairs) {
            map.put(pair.X, pair.Y);
        }
        return map;
    }
}
