// Stand-in for Kotlin's createMapBuilder and build (renamed) over the header map.
package app.util;

import app.collections.HeaderMap;

public final class MapUtils {
    private MapUtils() {
    }

    public static HeaderMap createHeaders() {
        return new HeaderMap();
    }

    public static HeaderMap withDefaults(HeaderMap headers) {
        // Returns the same mutable map, whereas Kotlin's build makes the builder's map read-only.
        return headers;
    }
}
