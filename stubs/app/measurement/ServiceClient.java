// Stand-in for Firebase Analytics' client of the measurement service. There is no Play services process here: the
// service is the in-process app.analytics.EventHandler over the local store, bound on the client's executor.
package app.measurement;

import android.content.ComponentName;
import android.os.Bundle;

import app.analytics.EventHandler;
import app.analytics.RemoteServiceClient;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class ServiceClient extends RemoteServiceClient {
    public ScheduledExecutorService retryExecutor;
    public Object service;
    public final ServiceConnectionCallback connection = new ServiceConnectionCallback(this);

    public ServiceClient(MeasurementRuntime runtime) {
        super(runtime);
    }

    /** Binds the service unless it is connected or a connection is under way; the connection runs the queue. */
    @Override
    public void connect() {
        checkOnWorker();
        MeasurementRuntime measurement = (MeasurementRuntime) runtime;
        synchronized (connection) {
            if (isConnected() || connection.connecting) {
                return;
            }
            connection.connecting = true;
        }
        service = connection;
        EventHandler local = new EventHandler(measurement.engine);
        executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> connection.onServiceConnected(local.asBinder()));
    }

    public void reconnect() {
        synchronized (connection) {
            connection.connecting = false;
        }
        connect();
    }

    public void clearState() {
        remote = null;
        service = null;
    }

    public void onDisconnected(ComponentName name) {
        ((MeasurementRuntime) runtime).log.verbose.logArg("Service disconnected", name);
        remote = null;
        reconnect();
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

    /** The service keeps the default event parameters for the app's later events. */
    public void sendConfig(Bundle params) {
        enqueue(() -> local().setDefaultParameters(((MeasurementRuntime) runtime).identity().packageName, params));
    }

    /** Unsets the property; an active one logs its expired event. */
    public void clearConditionalProperty(ConditionalProperty property) {
        enqueue(() -> local().clearConditionalProperty(property));
    }
}
