// Stand-in for Firebase Analytics' connection to the measurement service; the same object as
// app.analytics.ServiceConnectionHandler. The service is in-process, so it connects at once and never disconnects;
// the connection goes to the worker as the merged runnable.
package app.measurement;

import android.os.IBinder;

import app.analytics.RemoteService;
import app.analytics.ServiceConnectionHandler;
import app.tasks.TaskRunner;

public final class ServiceConnectionCallback extends ServiceConnectionHandler {
    public ServiceConnectionCallback(ServiceClient client) {
        super(client);
    }

    public void onServiceConnected(IBinder binder) {
        ((MeasurementRuntime) client.runtime).worker.post(new TaskRunner(this, (RemoteService) binder.queryLocalInterface(RemoteService.class.getName())));
    }
}
