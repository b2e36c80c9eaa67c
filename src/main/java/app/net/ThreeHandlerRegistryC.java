/*
 * Exposes one shared EventHandler whose class initialization builds three FieldTag descriptors,
 * numbered 1 to 3, under RegistryScope.DEFAULT.
 */
package app.net;

import app.common.Descriptors;
import app.events.EventHandler;
import com.google.android.gms.internal.measurement.R1_2;

public final class ThreeHandlerRegistryC implements EventHandler {
    public static final ThreeHandlerRegistryC INSTANCE = new ThreeHandlerRegistryC();

    static {
        // Runs once during class initialization, after INSTANCE has been assigned in source order.
        Descriptors.build(Descriptors.tagged(FieldTag.class, new FieldTagValue(1, RegistryScope.DEFAULT)));
        Descriptors.build(Descriptors.tagged(FieldTag.class, new FieldTagValue(2, RegistryScope.DEFAULT)));
        Descriptors.build(Descriptors.tagged(FieldTag.class, new FieldTagValue(3, RegistryScope.DEFAULT)));
    }

    @Override
    public final void handle(Object value, Object sink) {
        // Always throws the Throwable from R1_2.g(value), ignoring sink.
        throw R1_2.g(value);
    }
}
