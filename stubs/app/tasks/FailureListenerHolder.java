// Stand-in for Play services' failure listener entry (renamed): once the task fails, the listener runs on its executor.
package app.tasks;

import java.util.concurrent.Executor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * Unlike Play services' own failure listener, which accepts any Task, this stub casts the finished
 * task to AsyncResultImpl, so any other Task type throws ClassCastException.
 */
public final class FailureListenerHolder implements OnCompleteListener {
    public final Object lock = new Object();
    public final Executor executor;
    public Object listener;

    public FailureListenerHolder(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task task) {
        AsyncResultImpl done = (AsyncResultImpl) task;
        if (done.canceled || done.isSuccessful()) {
            return;
        }
        executor.execute(() -> {
            synchronized (lock) {
                if (listener != null) {
                    ((OnFailureListener) listener).onFailure(done.getException());
                }
            }
        });
    }
}
