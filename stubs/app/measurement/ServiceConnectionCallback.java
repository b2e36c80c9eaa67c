// Stand-in for Firebase Analytics' connection to the measurement service; the same object as
// app.analytics.ServiceConnectionHandler. Connection events go to the worker as the merged runnables.
package app.measurement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.analytics.RemoteService;
import app.analytics.ServiceConnectionHandler;
import app.runner.ActionRunnable;
import app.tasks.TaskRunner;

public final class ServiceConnectionCallback extends ServiceConnectionHandler implements ServiceConnection {
    public ServiceConnectionCallback(ServiceClient client) {
        super(client);
    }

    private Worker worker() {
        return ((MeasurementRuntime) client.runtime).worker;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        worker().post(new TaskRunner(this, (RemoteService) binder.queryLocalInterface(RemoteService.class.getName())));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        worker().post(new ActionRunnable(name, 12, this));
    }
}
