// Stand-in for Firebase encoders' FieldDescriptor builder (names stripped), called members only.
package app.common;

import java.util.Collections;
import java.util.Map;

public final class Descriptors {
    private Descriptors() {
    }

    /** The property map of one field: its annotation type and the annotation value. */
    public static Object tagged(Class annotationType, Object annotation) {
        return Collections.singletonMap(annotationType, annotation);
    }

    /** A field descriptor: an unmodifiable copy of its properties. */
    public static Object build(Object properties) {
        return Collections.unmodifiableMap((Map) properties);
    }
}
