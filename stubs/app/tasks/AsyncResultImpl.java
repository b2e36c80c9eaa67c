// Stand-in for Play services' Task (renamed): the one task class behind every task name the tree casts to
// (Task, app.async.Promise and PromiseImpl, tasks.PendingTask). It completes once,
// with what its source set, then runs its listeners on their executors.
package app.tasks;

import app.async.ExecutionFailure;
import app.async.ListenerEntry;
import app.async.PromiseImpl;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public class AsyncResultImpl extends PromiseImpl implements Task, tasks.PendingTask {
    public boolean canceled;
    private boolean complete;
    private Object result;
    private Exception exception;

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (canceled) {
            throw new CancellationException("Task is already canceled.");
        }
        if (exception != null) {
            throw new ExecutionFailure(exception);
        }
        return result;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    public void setResult(Object value) {
        if (!trySet(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception failure) {
        if (!tryFail(failure)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySet(Object value) {
        return finish(value, null, false);
    }

    /**
     * A null failure is taken here and completes the task as a success with a null result, unlike
     * Play services, which rejects a null exception with a NullPointerException.
     */
    public boolean tryFail(Exception failure) {
        return finish(null, failure, false);
    }

    public boolean cancel() {
        return finish(null, null, true);
    }

    private boolean finish(Object value, Exception failure, boolean cancel) {
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
            canceled = cancel;
        }
        notifyListeners();
        return true;
    }

    @Override
    public AsyncResultImpl addSuccessListener(Executor executor, Object listener) {
        return listen(new ListenerEntry(executor, (OnSuccessListener) listener));
    }

    @Override
    public AsyncResultImpl addFailureListener(Executor executor, Object listener) {
        return listen(new FailureListenerHolder(executor, (OnFailureListener) listener));
    }

    private AsyncResultImpl listen(OnCompleteListener entry) {
        synchronized (listeners) {
            listeners.add(entry);
        }
        notifyListeners();
        return this;
    }
}
