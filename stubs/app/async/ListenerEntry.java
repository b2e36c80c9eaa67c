// Stand-in for Play services' success and cancel listener entries (renamed, merged): once the task completes,
// the listener runs on its executor if the outcome is its own.
package app.async;

import app.tasks.AsyncResultImpl;

import java.util.concurrent.Executor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class ListenerEntry implements OnCompleteListener {
    public final Object lock = new Object();
    public final Executor executor;
    public Object listener;
    private final boolean onCancel;

    public ListenerEntry(Executor executor, CancellationHandler listener) {
        this.executor = executor;
        this.listener = listener;
        this.onCancel = true;
    }

    public ListenerEntry(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
        this.onCancel = false;
    }

    @Override
    public void onComplete(Task task) {
        AsyncResultImpl done = (AsyncResultImpl) task;
        if (onCancel ? !done.canceled : !done.isSuccessful()) {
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
                    ((OnSuccessListener) listener).onSuccess(done.getResult());
                }
            }
        });
    }
}
