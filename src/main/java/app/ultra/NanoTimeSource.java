/*
 * Wraps System.nanoTime() as a zero-argument ActionTask whose invoke() returns the reading boxed
 * in a Long; ProfileClient.fetchRenewal reads time through the shared INSTANCE.
 */
package app.ultra;

import app.functions.ActionTask;
import kotlin.jvm.internal.AdaptedFunctionReference;

// Function reference to System.nanoTime(), used as the monotonic clock.
public final class NanoTimeSource extends AdaptedFunctionReference implements ActionTask {
    /**
     * invoke() calls System.nanoTime() itself and does not use the constructor arguments.
     */
    public static final NanoTimeSource INSTANCE = new NanoTimeSource(0, System.class, "nanoTime", "nanoTime()J", 0);

    public NanoTimeSource(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(System.nanoTime());
    }
}
