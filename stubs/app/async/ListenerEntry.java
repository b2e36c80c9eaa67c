// Stand-in for Play services' success and cancel listener entries (renamed, merged): once the task completes,
// the listener runs on its executor if the outcome is its own.
package app.async;

import app.tasks.AsyncResultImpl;

import java.util.concurrent.Executor;

public final class ListenerEntry implements S3.c_2 {
    public final Object lock = new Object();
    public final Executor executor;
    public Object listener;
    private final boolean onCancel;

    public ListenerEntry(Executor executor, CancellationHandler listener) {
        this.executor = executor;
        this.listener = listener;
        this.onCancel = true;
    }

    public ListenerEntry(Executor executor, ResultListener listener) {
        this.executor = executor;
        this.listener = listener;
        this.onCancel = false;
    }

    @Override
    public void t(S3.h_2 task) {
        AsyncResultImpl done = (AsyncResultImpl) task;
        if (onCancel ? !done.canceled : !done.g()) {
            return;
        }
        executor.execute(() -> {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
                if (onCancel) {
                    ((CancellationHandler) listener).onCanceled();
                } else {
                    ((ResultListener) listener).onResult(done.getResult());
                }
            }
        });
    }
}
