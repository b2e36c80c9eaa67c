/*
 * Singleton EventHandler used to register ProviderBinding entries under BindingType in the default
 * scope; handle never returns normally.
 */
package app.net;

import com.google.android.gms.internal.measurement.ErrorFactory;
import encoding.EventHandler;
import support.ServiceRegistry;

public final class RegistrarOfThree implements EventHandler {
    /**
     * INSTANCE is built before the static block below runs.
     */
    public static final RegistrarOfThree INSTANCE = new RegistrarOfThree();

    // Registers the bindings 1 to 3 once, when the class is loaded.
    static {
        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(1, RegistryScope.DEFAULT)));

        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(2, RegistryScope.DEFAULT)));

        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(3, RegistryScope.DEFAULT)));

    }

    @Override
    public final void handle(Object obj, Object context) {
        // Throws the error ErrorFactory builds from obj; context is ignored.
        throw ErrorFactory.forObject(obj);
    }
}
