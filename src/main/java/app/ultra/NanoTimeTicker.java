/*
 * Same behaviour as NanoTimeSource: a zero-argument ActionTask that returns System.nanoTime()
 * boxed as a Long.
 */
package app.ultra;

import app.functions.ActionTask;
import kotlin.jvm.internal.AdaptedFunctionReference;

// Function reference to System.nanoTime(), used as the monotonic clock.
public final class NanoTimeTicker extends AdaptedFunctionReference implements ActionTask {
    public static final NanoTimeTicker INSTANCE = new NanoTimeTicker(0, System.class, "nanoTime", "nanoTime()J", 0);

    public NanoTimeTicker(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        // Readings only mean something as differences within one JVM, so deadlines compared
        // against them must come from the same clock.
        return Long.valueOf(System.nanoTime());
    }
}
