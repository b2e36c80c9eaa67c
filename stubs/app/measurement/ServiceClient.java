// Stand-in for Firebase Analytics' client of the measurement service. There is no Play services process here: the
// service is the in-process app.analytics.EventHandler over the local store.
package app.measurement;

import android.content.ComponentName;
import android.os.Bundle;

import app.analytics.EventHandler;
import app.analytics.RemoteServiceClient;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class ServiceClient extends RemoteServiceClient {
    public ScheduledExecutorService retryExecutor;
    public Object service;

    public ServiceClient(MeasurementRuntime runtime) {
        super(runtime);
    }

    public void clearState() {
        remote = null;
        service = null;
    }

    public void onDisconnected(ComponentName name) {
        ((MeasurementRuntime) runtime).log.verbose.logArg("Service disconnected", name);
        remote = null;
    }

    private EventHandler local() {
        return (EventHandler) remote;
    }

    /** Reads the app instance id into the reference and wakes whoever waits on it. */
    public void fetch(AtomicReference reference) {
        enqueue(() -> {
            synchronized (reference) {
                reference.set(((MeasurementRuntime) runtime).prefs.appInstanceId.get());
                reference.notifyAll();
            }
        });
    }

    /** Keeps the default event parameters for the app's later events. */
    public void sendConfig(Bundle params) {
        enqueue(() -> local().setDefaultParameters(((MeasurementRuntime) runtime).identity().packageName, params));
    }

    /** Unsets the property; an active one logs its expired event. */
    public void clearConditionalProperty(ConditionalProperty property) {
        enqueue(() -> local().clearConditionalProperty(property));
    }
}
