// Stand-in for Play services' task implementation (renamed): its listener queue. app.tasks.AsyncResultImpl, the one task class, holds the state.
package app.async;

import java.util.ArrayDeque;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public abstract class PromiseImpl implements Promise {
    // Entries wait here until the task completes; each one is taken once.
    public final ArrayDeque<OnCompleteListener> listeners = new ArrayDeque<>();

    public abstract boolean isComplete();

    public void notifyListeners() {
        while (true) {
            OnCompleteListener entry;
            synchronized (listeners) {
                if (!isComplete() || (entry = listeners.poll()) == null) {
                    return;
                }
            }
            entry.onComplete((Task) this);
        }
    }
}
