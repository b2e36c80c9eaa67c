// Stand-in for Play Core's update-service calls (renamed, merged): kind 1 asks the service for the update of a
// package, kind 2 runs a call once the connection is up.
package app.update;

import java.util.HashMap;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final TaskCompletionSource result;
    public final String packageName;
    public final ServiceTask call;

    public ServiceTask(UpdateService service, TaskCompletionSource source, String packageName, TaskCompletionSource result) {
        this.kind = 1;
        this.owner = service;
        this.result = result;
        this.packageName = packageName;
        this.call = null;
    }

    public ServiceTask(U3.n_2 connection, TaskCompletionSource source, TaskCompletionSource result, ServiceTask call, int kind) {
        this.kind = kind;
        this.owner = connection;
        this.result = result;
        this.packageName = null;
        this.call = call;
    }

    @Override
    public void run() {
        if (kind == 2) {
            call.run();
            return;
        }
        IntentConfig offered = ((UpdateService) owner).connection.info();
        UpdateService.logger.c("onRequestInfo(%s)", packageName);
        // Availability 1 is "no update available".
        result.trySetResult(offered != null ? offered
                : new IntentConfig(packageName, 0, 1, 0, null, 0, 0L, 0L, null, null, null, null, new HashMap()));
    }
}
