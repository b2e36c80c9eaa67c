// Stand-in for Firebase Analytics' delayed tasks (merged, renamed): kind 0 fetches trigger URIs, kind 2 re-reads
// the TCF consent strings. A scheduled task starts on the main thread and runs on the worker.
package app.measurement;

import android.os.Handler;
import android.os.Looper;

import app.analytics.ScheduledAction;
import app.tasks.TaskRunner;

import java.util.ArrayList;

public final class AnalyticsTask extends ScheduledAction {
    public final AnalyticsComponent analytics;
    public final MeasurementRuntime runtime;
    public final int kind;

    public AnalyticsTask(AnalyticsComponent analytics, MeasurementRuntime runtime, int kind) {
        this.analytics = analytics;
        this.runtime = runtime;
        this.kind = kind;
    }

    public void schedule(long delayMs) {
        scheduledAt = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(this, runtime), delayMs);
    }

    /** Trigger URIs come from the ad services, which this machine lacks: the fetch finds none. */
    @Override
    public void execute() {
        if (kind == 2) {
            analytics.refreshTcf();
        } else {
            new TaskRunner(runtime.settings, 11, new ArrayList()).run();
        }
    }
}
