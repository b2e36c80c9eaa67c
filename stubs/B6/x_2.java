// Stand-in for Kotlin's MapsKt (renamed), called members only.
package B6;

import java.util.LinkedHashMap;
import java.util.Map;

public final class x_2 {
    private x_2() {
    }

    public static Map e(A6.i[] pairs) {
        Map map = new LinkedHashMap(pairs.length * 2);
        for (A6.i pair : pairs) {
            map.put(pair.X, pair.Y);
        }
        return map;
    }
}
