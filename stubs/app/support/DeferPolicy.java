// Stand-in for Firebase Analytics' main-thread check: work found on the main thread is deferred to the worker.
package app.support;

import android.os.Looper;

public final class DeferPolicy {
    private DeferPolicy() {
    }

    public static boolean shouldDefer() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
