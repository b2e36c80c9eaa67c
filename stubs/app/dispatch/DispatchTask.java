// Stand-in for Firebase Analytics' delayed runnables (merged, renamed): kind 9 retries the connection to the
// measurement service on the worker.
package app.dispatch;

import app.measurement.MeasurementRuntime;
import app.measurement.ServiceClient;
import app.measurement.ServiceConnectionCallback;
import app.runner.ActionRunnable;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;

    public DispatchTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        ServiceClient client = ((ServiceConnectionCallback) ((ActionRunnable) owner).target).client;
        ((MeasurementRuntime) client.runtime).worker.post(client::reconnect);
    }
}
