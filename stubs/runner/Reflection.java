// Stand-in for kotlin-reflect's lazy-value getValue(thisRef, property) (renamed).
package runner;

import kotlin.Lazy;

public final class Reflection {
    private Reflection() {
    }

    public static Object read(Object lazyValue, Object property) {
        return ((Lazy) lazyValue).getValue();
    }
}
