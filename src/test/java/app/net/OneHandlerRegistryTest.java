/*
 * Loads nine EventHandler singletons, one per registry class, and checks that handing any of them
 * a value throws UnsupportedOperationException instead of encoding.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.events.EventHandler;

import org.junit.Test;

/** The nine stripped encoders of the *HandlerRegistry family: loading registers, encoding refuses. */
public class OneHandlerRegistryTest {
    @Test
    public void everyEncoderLoadsAndRefusesToEncode() {
        EventHandler[] encoders = {OneHandlerRegistry.INSTANCE, ThreeHandlerRegistry.INSTANCE, ThreeHandlerRegistryB.INSTANCE,
                ThreeHandlerRegistryC.INSTANCE, FourHandlerRegistry.INSTANCE, FiveHandlerRegistry.INSTANCE,
                SixHandlerRegistryA.INSTANCE, SixHandlerRegistryB.INSTANCE, SevenHandlerRegistry.INSTANCE};
        for (EventHandler encoder : encoders) {
            try {
                // A boxed Long 42 with a null second argument; the message names the value's
                // class, java.lang.Long.
                encoder.handle(42L, null);
                // Reached only if handle returns normally, which counts as failure.
                fail(encoder + " encoded");
            } catch (UnsupportedOperationException e) {
                assertEquals("No encoder for java.lang.Long", e.getMessage());
            }
        }
    }
}
