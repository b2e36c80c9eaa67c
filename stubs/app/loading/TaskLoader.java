// Stand-in for AndroidX AsyncTaskLoader (renamed), called members only: starts the active load once no cancelled
// one is still finishing.
package app.loading;

import app.async.LoaderTask;
import app.async.TaskStatus;

import java.util.concurrent.Executor;
import androidx.lifecycle.MutableLiveData;

public class TaskLoader {
    public final Executor executor;
    public boolean abandoned;
    public LoaderTask activeTask;
    public LoaderTask cancellingTask;
    public MutableLiveData resultHolder;

    public TaskLoader(Executor executor) {
        this.executor = executor;
    }

    public void runPending() {
        LoaderTask task = activeTask;
        // A task that is not pending is skipped silently here, unlike AndroidX, where
        // executeOnExecutor throws IllegalStateException.
        if (cancellingTask == null && task != null && task.status == TaskStatus.PENDING) {
            task.status = TaskStatus.RUNNING;
            executor.execute(task.work);
        }
    }
}
