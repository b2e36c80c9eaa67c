/*
 * Loads the four TypeRegistry EventHandler singletons and checks that each throws
 * UnsupportedOperationException when asked to handle a value.
 */
package app.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.events.EventHandler;

import org.junit.Test;

/** The four stripped encoders of the TypeRegistry family: loading registers, encoding refuses. */
public class TypeRegistryOneTest {
    @Test
    public void everyEncoderLoadsAndRefusesToEncode() {
        for (EventHandler encoder : new EventHandler[] {TypeRegistryOne.INSTANCE, TypeRegistryTwo.INSTANCE,
                TypeRegistryThree.INSTANCE, TypeRegistryFour.INSTANCE}) {
            try {
                // The message names the value's runtime class, java.lang.String for "x".
                encoder.handle("x", null);
                // Reached only if handle returned normally.
                fail(encoder + " encoded");
            } catch (UnsupportedOperationException e) {
                assertEquals("No encoder for java.lang.String", e.getMessage());
            }
        }
    }
}
