// Stand-in for CameraX's directExecutor() (renamed): runs each task at once on the calling thread.
package app.runner;

import app.executors.TaskExecutor;

public final class ExecutorProvider {
    static final TaskExecutor DIRECT = Runnable::run;

    private ExecutorProvider() {
    }

    public static TaskExecutor get() {
        return DIRECT;
    }
}
