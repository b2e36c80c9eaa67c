// Stand-in for CameraX's MutableOptionsBundle (renamed): capture request options with their priorities.
package app.elbenia.dispatch;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OptionsBuilder {
    public final Map<Object, Object> values = new LinkedHashMap<>();
    public final Map<Object, Priority> priorities = new LinkedHashMap<>();

    public static OptionsBuilder create() {
        return new OptionsBuilder();
    }

    public void put(Object option, Object value) {
        putWithPriority(option, Priority.OPTIONAL, value);
    }

    /** A value set with a higher priority (earlier in Priority) is not replaced by a lower one. */
    public void putWithPriority(Object option, Priority priority, Object value) {
        Priority existing = priorities.get(option);
        if (existing != null && existing.compareTo(priority) < 0) {
            return;
        }
        values.put(option, value);
        priorities.put(option, priority);
    }
}
