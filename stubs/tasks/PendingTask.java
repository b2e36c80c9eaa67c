// Stand-in for Play services' Task as the integrity channel reads it (renamed); app.tasks.AsyncResultImpl is the one task class.
package tasks;

import java.util.concurrent.Executor;

public interface PendingTask {
    // The listener is an OnSuccessListener.
    PendingTask addSuccessListener(Executor executor, Object listener);

    // The listener is an OnFailureListener.
    PendingTask addFailureListener(Executor executor, Object listener);
}
