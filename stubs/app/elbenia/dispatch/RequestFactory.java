// Stand-in for CameraX's OptionsBundle.from (renamed): the options of a builder, fixed.
package app.elbenia.dispatch;

import java.util.Collections;
import java.util.LinkedHashMap;

public final class RequestFactory {
    private RequestFactory() {
    }

    public static Object fromBuilder(OptionsBuilder builder) {
        // Priorities are dropped here, unlike CameraX's OptionsBundle.from, which keeps each
        // option's priority.
        return Collections.unmodifiableMap(new LinkedHashMap<>(builder.values));
    }
}
