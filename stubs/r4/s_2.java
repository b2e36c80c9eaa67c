// Stand-in for Firebase components' ComponentRuntime/ComponentContainer (renamed: a is get, c getProvider): each
// registered type is made once, by its factory, with the container handed in for its own dependencies.
package r4;

import app.inject.Supplier;

import java.util.HashMap;
import java.util.Map;

public class s_2 {
    private final Map<Class, x4.l_2> factories = new HashMap<>();
    private final Map<Class, Object> instances = new HashMap<>();

    public void register(Class type, x4.l_2 factory) {
        factories.put(type, factory);
    }

    public synchronized Object a(Class type) {
        Object instance = instances.get(type);
        if (instance == null) {
            x4.l_2 factory = factories.get(type);
            if (factory == null) {
                throw new IllegalArgumentException("Unsatisfied dependency: " + type.getName());
            }
            instance = factory.j(this);
            instances.put(type, instance);
        }
        return instance;
    }

    public Supplier c(Class type) {
        return () -> a(type);
    }
}
