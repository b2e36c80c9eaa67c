// Stand-in for CameraX's API-26 output configuration parameters (renamed).
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.Objects;

public final class VpnConfig {
    public final Object configuration;
    public String physicalCameraId;
    public long dynamicRangeProfile = 1;

    public VpnConfig(OutputConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VpnConfig)) {
            return false;
        }
        VpnConfig other = (VpnConfig) obj;
        return configuration.equals(other.configuration) && Objects.equals(physicalCameraId, other.physicalCameraId)
                && dynamicRangeProfile == other.dynamicRangeProfile;
    }

    @Override
    public int hashCode() {
        return configuration.hashCode();
    }
}
