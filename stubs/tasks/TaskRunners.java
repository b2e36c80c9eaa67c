// Stand-in for Play services' TaskExecutors (renamed): main runs each listener on the main looper.
package tasks;

import android.os.Handler;
import android.os.Looper;

import executors.TaskExecutor;

public final class TaskRunners {
    public static final TaskExecutor main = command -> new Handler(Looper.getMainLooper()).post(command);

    private TaskRunners() {
    }
}
