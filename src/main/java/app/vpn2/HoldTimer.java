/*
 * Shared static state: deadline is read under lock, and waiters block on lock's monitor until the
 * deadline lapses or a notify changes it.
 */
package app.vpn2;

import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

/**
 * The process-wide reconnect-hold deadline on the elapsed-realtime clock; 0 means no hold. The
 * hold service sets it under lock and notifies; listeners hear true when a hold begins and false
 * when it ends.
 */
public final class HoldTimer {
    public static final Object lock = new Object();
    public static long deadline;
    // Iterated by the hold service and removed from by the checkout on the UI thread.
    public static final CopyOnWriteArrayList<Function1<? super Boolean, ?>> listeners = new CopyOnWriteArrayList<>();

    public static long clock() {
        return SystemClock.elapsedRealtime();
    }

    public static boolean isHeld() {
        synchronized (lock) {
            // A deadline of 0 is never ahead of elapsed realtime, which is positive after boot, so
            // no hold reads as not held.
            return deadline > clock();
        }
    }

    /** Blocks until the deadline has passed or the hold is released. */
    public static void waitUntilDeadline() {
        synchronized (lock) {
            long left;
            // The remaining time is recomputed after every wake, so a notify that extends the
            // deadline keeps the wait going and one that sets 0 ends it; e.g. a deadline of 10000
            // at clock 7000 waits up to 3000 ms.
            while ((left = deadline - clock()) > 0) {
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so the caller can still see it, and the wait
                    // ends early.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
