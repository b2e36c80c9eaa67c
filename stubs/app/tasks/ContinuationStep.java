// Stand-in for Play services' continueWith step (renamed): ActionRunnable kind 14 runs the continuation on the finished source into `result`.
package app.tasks;

import com.google.android.gms.tasks.Task;

public final class ContinuationStep {
    public interface Continuation {
        Object then(Task task) throws Exception;
    }

    public final Continuation continuation;
    public final AsyncResultImpl result;

    public ContinuationStep(Continuation continuation, AsyncResultImpl result) {
        this.continuation = continuation;
        this.result = result;
    }
}
