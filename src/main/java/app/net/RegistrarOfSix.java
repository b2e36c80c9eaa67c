/*
 * Singleton EventHandler used to register six ProviderBinding entries under BindingType in the
 * default scope; reading INSTANCE is enough to trigger them.
 */
package app.net;

import com.google.android.gms.internal.measurement.ErrorFactory;
import encoding.EventHandler;
import support.ServiceRegistry;

public final class RegistrarOfSix implements EventHandler {
    /**
     * INSTANCE is built before the static block below runs, since static initializers execute in
     * textual order, so it exists before any binding is registered.
     */
    public static final RegistrarOfSix INSTANCE = new RegistrarOfSix();

    // Registers the bindings 1 to 6 once, when the class is loaded.
    static {
        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(1, RegistryScope.DEFAULT)));

        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(2, RegistryScope.DEFAULT)));

        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(3, RegistryScope.DEFAULT)));

        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(4, RegistryScope.DEFAULT)));

        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(5, RegistryScope.DEFAULT)));

        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(6, RegistryScope.DEFAULT)));

    }

    @Override
    public final void handle(Object obj, Object context) {
        // Always throws whatever ErrorFactory builds from obj; context is ignored.
        throw ErrorFactory.forObject(obj);
    }
}
