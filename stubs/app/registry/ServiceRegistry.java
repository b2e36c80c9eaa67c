// Stand-in for Firebase encoders' FieldDescriptor builder (TypeRegistry* spelling); hands on to app.common.Descriptors.
package app.registry;

import app.common.Descriptors;
import app.runner.TypeAdapter;

public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    public static Object bind(Class annotationType, TypeAdapter annotation) {
        return Descriptors.tagged(annotationType, annotation);
    }

    public static Object register(Object properties) {
        return Descriptors.build(properties);
    }
}
