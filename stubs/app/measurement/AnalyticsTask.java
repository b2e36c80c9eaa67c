// Stand-in for Firebase Analytics' delayed tasks (merged, renamed): kind 0 fetches trigger URIs, kind 2 re-reads
// the TCF consent strings.
package app.measurement;

import app.analytics.ScheduledAction;

public final class AnalyticsTask extends ScheduledAction {
    public final AnalyticsComponent analytics;
    public final MeasurementRuntime runtime;
    public final int kind;

    public AnalyticsTask(AnalyticsComponent analytics, MeasurementRuntime runtime, int kind) {
        this.analytics = analytics;
        this.runtime = runtime;
        this.kind = kind;
    }

    @Override
    public void execute() {
        if (kind == 2) {
            analytics.refreshTcf();
        }
    }
}
