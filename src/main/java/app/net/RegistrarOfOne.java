/*
 * Singleton EventHandler whose static block puts one ProviderBinding under BindingType in the
 * default scope; handle ignores context and always throws the error ErrorFactory builds from obj.
 */
package app.net;

import com.google.android.gms.internal.measurement.ErrorFactory;
import encoding.EventHandler;
import support.ServiceRegistry;

public final class RegistrarOfOne implements EventHandler {
    public static final RegistrarOfOne INSTANCE = new RegistrarOfOne();

    // Registers the binding 1 once, when the class is loaded.
    static {
        ServiceRegistry.register(ServiceRegistry.bind(BindingType.class, new ProviderBinding(1, RegistryScope.DEFAULT)));

    }

    @Override
    public final void handle(Object obj, Object context) {
        throw ErrorFactory.forObject(obj);
    }
}
