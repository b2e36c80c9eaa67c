// Stand-in for Play services' TaskExecutors (renamed): DIRECT runs a listener on the thread that completes the task.
package app.async;

import app.executors.TaskExecutor;

public final class TaskExecutors {
    public static final TaskExecutor DIRECT = Runnable::run;

    private TaskExecutors() {
    }
}
