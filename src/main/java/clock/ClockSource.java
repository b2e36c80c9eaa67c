/*
 * Each call reads the clock fresh and boxes it as a Long. The reading counts from boot, deep sleep
 * included, and restarts after a reboot, so stored values compare only within one boot.
 */
package clock;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

/**
 * The trial's clock. Kind 4 is SystemClock.elapsedRealtime() in ms, the clock that the deadline,
 * the alarm (ELAPSED_REALTIME_WAKEUP) and the state file's end_elapsed all use; it does not move
 * with the wall clock.
 */
public final class ClockSource implements Function0 {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    // The same reading under the name NoPayIntentParser calls.
    public final Object now() {
        return invoke();
    }
}
