/*
 * invoke boxes a fresh SystemClock.elapsedRealtime() reading, which counts from boot including
 * sleep and starts again at zero after a reboot.
 */
package clock;

import android.os.SystemClock;
import kotlin.jvm.functions.Function0;

/** Merged Kotlin lambda (renamed), int kind: kind 2 is the checkout's clock, elapsed realtime in ms. */
public final class ElapsedRealtimeClock implements Function0 {
    public final int kind;

    public ElapsedRealtimeClock(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }
}
