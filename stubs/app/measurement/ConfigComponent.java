// Stand-in for Firebase Analytics' remote-config component: its cache of fetched values.
package app.measurement;

import app.base.HostedComponent;

import java.util.HashMap;
import java.util.Map;

public final class ConfigComponent extends HostedComponent {
    public final Map cache = new HashMap();

    public ConfigComponent(MeasurementRuntime runtime) {
        super(runtime);
    }
}
