// Stand-in for Play Core's update-service callback base (renamed): d receives the service's answer.
package app.update;

import android.os.Bundle;
import com.google.android.gms.tasks.TaskCompletionSource;

public class UpdateServiceCallback {
    public final UpdateService service;
    public final J2.a_2 logger;
    public final TaskCompletionSource taskSource;

    public UpdateServiceCallback(UpdateService service, J2.a_2 logger, TaskCompletionSource taskSource) {
        this.service = service;
        this.logger = logger;
        this.taskSource = taskSource;
    }

    public void d(Bundle bundle) {
        logger.c("onCompleteUpdate", new Object[0]);
    }
}
