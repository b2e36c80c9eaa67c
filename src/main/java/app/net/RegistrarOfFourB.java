package app.net;

import com.google.android.gms.internal.measurement.ErrorFactory;
import encoding.EventHandler;
import support.ServiceRegistry;

/**
 * Singleton EventHandler used to register ProviderBinding entries under BindingType in the default
 * scope; reading INSTANCE is enough to trigger them.
 */
public final class RegistrarOfFourB implements EventHandler {
    /**
     * INSTANCE is built before the static block below runs, as static initializers execute in
     * order.
     */
    public static final RegistrarOfFourB INSTANCE = new RegistrarOfFourB();

    // Registers the bindings 1 to 4 once, when the class is loaded.
    static {
        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(1, RegistryScope.DEFAULT)));

        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(2, RegistryScope.DEFAULT)));

        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(3, RegistryScope.DEFAULT)));

        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(4, RegistryScope.DEFAULT)));

    }

    @Override
    public final void handle(Object obj, Object context) {
        // Always throws the error ErrorFactory builds from obj; context is ignored.
        throw ErrorFactory.forObject(obj);
    }
}
