// Stand-in for Kotlin's MapBuilder as the HTTP header map; app.util.MapUtils makes it.
package app.collections;

import java.util.LinkedHashMap;

public final class HeaderMap extends LinkedHashMap<String, String> {
}
