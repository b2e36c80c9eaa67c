// Stand-in for AndroidX AsyncTaskLoader.LoadTask (renamed): the state of one load; work is what it runs.
package app.async;

import app.loading.TaskLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoaderTask {
    public final TaskLoader loader;
    public final Runnable work;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public TaskStatus status = TaskStatus.PENDING;

    public LoaderTask(TaskLoader loader, Runnable work) {
        this.loader = loader;
        this.work = work;
    }
}
