/*
 * Registers seven TypeAdapters, numbered 1 to 7, for Message with default options, in order, while
 * the class initializes; this runs before INSTANCE is first handed out.
 */
package app.runner;

import app.events.EventHandler;
import app.registry.ServiceRegistry;
import com.google.android.gms.internal.measurement.R1_2;

public final class TypeRegistryTwo implements EventHandler {
    public static final TypeRegistryTwo INSTANCE = new TypeRegistryTwo();

    static {
        ServiceRegistry.register(ServiceRegistry.bind(Message.class, new TypeAdapter(1, Options.DEFAULT)));
        ServiceRegistry.register(ServiceRegistry.bind(Message.class, new TypeAdapter(2, Options.DEFAULT)));
        ServiceRegistry.register(ServiceRegistry.bind(Message.class, new TypeAdapter(3, Options.DEFAULT)));
        ServiceRegistry.register(ServiceRegistry.bind(Message.class, new TypeAdapter(4, Options.DEFAULT)));
        ServiceRegistry.register(ServiceRegistry.bind(Message.class, new TypeAdapter(5, Options.DEFAULT)));
        ServiceRegistry.register(ServiceRegistry.bind(Message.class, new TypeAdapter(6, Options.DEFAULT)));
        ServiceRegistry.register(ServiceRegistry.bind(Message.class, new TypeAdapter(7, Options.DEFAULT)));
    }

    /**
     * Ignores context and throws the result of R1_2.g(value), so callers never get a normal
     * return.
     */
    @Override
    public final void handle(Object value, Object context) {
        throw R1_2.g(value);
    }
}
