/*
 * Singleton EventHandler whose static block puts two ProviderBinding entries under BindingType in
 * the default scope; reading INSTANCE triggers it, and handle ignores context and always throws
 * the error ErrorFactory builds from obj.
 */
package app.net;

import com.google.android.gms.internal.measurement.ErrorFactory;
import encoding.EventHandler;
import support.ServiceRegistry;

public final class RegistrarOfTwoC implements EventHandler {
    public static final RegistrarOfTwoC INSTANCE = new RegistrarOfTwoC();

    // Registers the bindings 1 and 2 once, when the class is loaded.
    static {
        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(1, RegistryScope.DEFAULT)));

        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(2, RegistryScope.DEFAULT)));

    }

    @Override
    public final void handle(Object obj, Object context) {
        throw ErrorFactory.forObject(obj);
    }
}
