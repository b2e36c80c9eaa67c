// Stand-in for CameraX's API-28 output configuration parameters (renamed).
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;

public final class OutputHolder28 {
    public final Object configuration;
    public long dynamicRangeProfile = 1;

    public OutputHolder28(OutputConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OutputHolder28 && configuration.equals(((OutputHolder28) obj).configuration)
                && dynamicRangeProfile == ((OutputHolder28) obj).dynamicRangeProfile;
    }

    @Override
    public int hashCode() {
        return configuration.hashCode();
    }
}
