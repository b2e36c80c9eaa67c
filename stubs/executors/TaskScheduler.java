// Stand-in for CameraX's HandlerScheduledExecutorService (renamed): runs tasks on a handler after a delay.
package executors;

import android.os.Handler;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    public final Handler handler;

    public TaskScheduler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns a plain Future, so no delay can be read; CameraX returns a ScheduledFuture.
     */
    public Future schedule(Runnable task, long delay, TimeUnit unit) {
        FutureTask<Void> scheduled = new FutureTask<Void>(task, null) {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                handler.removeCallbacks(this);
                return super.cancel(mayInterruptIfRunning);
            }
        };
        handler.postDelayed(scheduled, unit.toMillis(delay));
        return scheduled;
    }
}
