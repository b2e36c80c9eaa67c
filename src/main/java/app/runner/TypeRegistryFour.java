/*
 * Registers one TypeAdapter for Message when the class is first initialized, and exposes a single
 * instance whose handle never returns normally.
 */
package app.runner;

import app.events.EventHandler;
import app.registry.ServiceRegistry;
import com.google.android.gms.internal.measurement.R1_2;

public final class TypeRegistryFour implements EventHandler {
    public static final TypeRegistryFour INSTANCE = new TypeRegistryFour();

    static {
        ServiceRegistry.register(ServiceRegistry.bind(Message.class, new TypeAdapter(1, Options.DEFAULT)));
    }

    @Override
    public final void handle(Object value, Object context) {
        throw R1_2.g(value);
    }
}
