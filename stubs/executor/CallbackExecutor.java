// Stand-in for CameraX's camera callback executor: runs each task on the handler's thread.
package executor;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class CallbackExecutor implements Executor {
    public final Handler handler;

    public CallbackExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // Ignores a failed post; CameraX throws RejectedExecutionException.
        handler.post(command);
    }
}
