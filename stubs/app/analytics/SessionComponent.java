// Stand-in for Firebase Analytics' session component.
package app.analytics;

import app.base.HostedComponent;
import app.measurement.MeasurementRuntime;

public final class SessionComponent extends HostedComponent {
    public SessionComponent(MeasurementRuntime runtime) {
        super(runtime);
    }
}
