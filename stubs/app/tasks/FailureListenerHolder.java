// Stand-in for Play services' failure listener entry (renamed): once the task fails, the listener runs on its executor.
package app.tasks;

import java.util.concurrent.Executor;

public final class FailureListenerHolder implements S3.c_2 {
    public final Object lock = new Object();
    public final Executor executor;
    public Object listener;

    public FailureListenerHolder(Executor executor, FailureCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void t(S3.h_2 task) {
        AsyncResultImpl done = (AsyncResultImpl) task;
        if (done.canceled || done.g()) {
            return;
        }
        executor.execute(() -> {
            synchronized (lock) {
                if (listener != null) {
                    ((FailureCallback) listener).onFailure(done.getException());
                }
            }
        });
    }
}
