// Stand-in for Firebase Analytics' cache component; it needs no start-up step.
package app.measurement;

import app.base.HostedComponent;

public final class CacheComponent extends HostedComponent {
    public CacheComponent(MeasurementRuntime runtime) {
        super(runtime);
    }
}
