// Stand-in for Firebase Analytics' client of the measurement service (TaskRunner spelling); app.measurement.ServiceClient
// extends it. Calls wait in a queue until the service is connected.
package app.analytics;

import android.os.SystemClock;

import app.base.HostedComponent;
import app.measurement.AppIdentity;
import app.measurement.MeasurementRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public abstract class RemoteServiceClient extends HostedComponent {
    public ExecutorService executor;
    public RemoteService remote;
    public final List<Runnable> queue = new ArrayList<>();
    public long lastActivity;

    protected RemoteServiceClient(MeasurementRuntime runtime) {
        super(runtime);
    }

    /** Connects to the measurement service; queued calls run once it is connected. */
    public abstract void connect();

    public boolean isConnected() {
        return remote != null;
    }

    /** The connected service takes calls directly; otherwise they wait in the queue. */
    public boolean canSendDirectly() {
        return isConnected();
    }

    /** The queue takes at most 1000 calls. */
    public boolean isReady() {
        return queue.size() < 1000;
    }

    /** The app info of the identity; the identity keeps it until its consent changes or the identity resets it. */
    public AppInfo createAppInfo(boolean unused) {
        MeasurementRuntime measurement = (MeasurementRuntime) runtime;
        AppIdentity identity = measurement.identity();
        String consent = measurement.prefs.getPreferences().getString("dma_consent_settings", null);
        if (identity.cached == null || !Objects.equals(identity.cached.dmaConsent, consent)) {
            identity.cached = new AppInfo(identity.packageName, identity.googleAppId, identity.versionName, consent);
        }
        return identity.cached;
    }

    public void enqueue(Runnable task) {
        if (isConnected()) {
            task.run();
        } else if (isReady()) {
            queue.add(task);
            connect();
        } else {
            ((MeasurementRuntime) runtime).log.error.log("Discarding data. Max runnable queue size reached");
        }
    }

    public void flushQueue() {
        List<Runnable> tasks = new ArrayList<>(queue);
        queue.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public void refreshTimer() {
        lastActivity = SystemClock.elapsedRealtime();
    }
}
