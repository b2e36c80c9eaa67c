/*
 * Loads fifteen encoding.EventHandler singletons, one per RegistrarOf class, and checks that each
 * throws UnsupportedOperationException instead of encoding.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import encoding.EventHandler;

import org.junit.Test;

/** The fifteen stripped encoders of the RegistrarOf* family: loading registers, encoding refuses. */
public class RegistrarOfOneTest {
    @Test
    public void everyEncoderLoadsAndRefusesToEncode() {
        EventHandler[] encoders = {RegistrarOfOne.INSTANCE, RegistrarOfOneB.INSTANCE, RegistrarOfOneC.INSTANCE, RegistrarOfOneD.INSTANCE,
                RegistrarOfTwo.INSTANCE, RegistrarOfTwoB.INSTANCE, RegistrarOfTwoC.INSTANCE, RegistrarOfTwoD.INSTANCE,
                RegistrarOfTwoE.INSTANCE, RegistrarOfThree.INSTANCE, RegistrarOfThreeB.INSTANCE, RegistrarOfFour.INSTANCE,
                RegistrarOfFourB.INSTANCE, RegistrarOfFive.INSTANCE, RegistrarOfSix.INSTANCE};
        for (EventHandler encoder : encoders) {
            try {
                // An empty int[] is passed; Class.getName for int[] is "[I", which is why the
                // expected message ends that way.
                encoder.handle(new int[0], null);
                // Reaching here means handle returned normally, which the test treats as failure.
                fail(encoder + " encoded");
            } catch (UnsupportedOperationException e) {
                assertEquals("No encoder for [I", e.getMessage());
            }
        }
    }
}
