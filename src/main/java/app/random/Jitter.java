/*
 * Provides one shared instance. ThreadLocalRandom lets nextFactor be called from any thread
 * without locking.
 */
package app.random;

import java.util.concurrent.ThreadLocalRandom;

/** Spreads retry delays so that many clients do not retry at the same moment. */
public final class Jitter {
    public static final Jitter INSTANCE = new Jitter();

    // A factor between 0.8 and 1.2.
    public double nextFactor() {
        // nextDouble lies in [0, 1), so a 10 s delay becomes anywhere from 8 s up to just under 12
        // s.
        return 0.8d + ThreadLocalRandom.current().nextDouble() * 0.4d;
    }
}
