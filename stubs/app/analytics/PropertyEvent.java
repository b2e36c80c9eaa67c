// Stand-in for Firebase Analytics' user-property event: a value set (or cleared, with null) for an app.
package app.analytics;

import java.util.concurrent.atomic.AtomicReference;

public final class PropertyEvent {
    public final String packageName;
    public final String name;
    public final String origin;
    public final long timestamp;
    public final AtomicReference value;

    public PropertyEvent(String packageName, String name, Object value, String origin, long timestamp) {
        this.packageName = packageName;
        this.name = name;
        this.value = new AtomicReference(value);
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
