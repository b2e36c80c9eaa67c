// Stand-in for Play services' task implementation (renamed): its listener queue. app.tasks.AsyncResultImpl, the one task class, holds the state.
package app.async;

import java.util.ArrayDeque;

public abstract class PromiseImpl implements Promise {
    // Entries wait here until the task completes; each one is taken once.
    public final ArrayDeque<S3.c_2> listeners = new ArrayDeque<>();

    public abstract boolean isComplete();

    public void notifyListeners() {
        while (true) {
            S3.c_2 entry;
            synchronized (listeners) {
                if (!isComplete() || (entry = listeners.poll()) == null) {
                    return;
                }
            }
            entry.t((S3.h_2) this);
        }
    }
}
