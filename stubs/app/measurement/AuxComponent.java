// Stand-in for a Firebase Analytics component that needs no start-up step.
package app.measurement;

import app.base.HostedComponent;

public final class AuxComponent extends HostedComponent {
    public AuxComponent(MeasurementRuntime runtime) {
        super(runtime);
    }

    public void attach() {
        register();
    }
}
