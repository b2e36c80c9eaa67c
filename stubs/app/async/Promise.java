// Stand-in for Play services' Task as TaskRunner reads it (renamed); app.tasks.AsyncResultImpl is the one task class.
package app.async;

import java.util.concurrent.Executor;

public interface Promise {
    // The listener is an OnSuccessListener.
    Promise addSuccessListener(Executor executor, Object listener);

    // The listener is an OnFailureListener.
    Promise addFailureListener(Executor executor, Object listener);

    Object getResult();
}
