// Stand-in for Kotlin's MapBuilder (renamed): B6.x_2.a freezes it.
package C6;

import java.util.LinkedHashMap;

public final class g_2 extends LinkedHashMap {
    boolean built;

    @Override
    public Object put(Object key, Object value) {
        if (built) {
            throw new UnsupportedOperationException();
        }
        return super.put(key, value);
    }

    public g_2 build() {
        built = true;
        return this;
    }
}
