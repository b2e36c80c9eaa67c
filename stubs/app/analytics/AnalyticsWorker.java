// Stand-in for Firebase Analytics' worker access (renamed): the runtime that owns the worker.
package app.analytics;

import app.measurement.Worker;

public interface AnalyticsWorker {
    Worker getScheduler();

    void prepare();
}
