// Stand-in for Firebase Analytics' component base (renamed): a part of the measurement runtime.
package app.base;

import app.measurement.MeasurementRuntime;

public class HostedComponent {
    public final Object host;
    public final Object runtime;
    public boolean initialized;

    public HostedComponent(MeasurementRuntime runtime) {
        this.host = runtime;
        this.runtime = runtime;
    }

    public void checkOnWorker() {
        ((MeasurementRuntime) runtime).worker.checkOnWorker();
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** A part that needs no start-up step: counted as created and as initialized at once. */
    public void register() {
        MeasurementRuntime measurement = (MeasurementRuntime) runtime;
        measurement.componentCount++;
        if (!initialized) {
            measurement.initializedCount.incrementAndGet();
            initialized = true;
        }
    }
}
