// Stand-in for CameraX's API-21 output configuration parameters (renamed): what the platform object can't keep.
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class NoticeScheduler {
    public final OutputConfiguration configuration;
    public final List<Surface> surfaces = new ArrayList<>();
    public boolean surfaceSharing;
    public String physicalCameraId;
    public long dynamicRangeProfile = 1;

    public NoticeScheduler(OutputConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NoticeScheduler)) {
            return false;
        }
        NoticeScheduler other = (NoticeScheduler) obj;
        return configuration.equals(other.configuration) && surfaces.equals(other.surfaces) && surfaceSharing == other.surfaceSharing
                && Objects.equals(physicalCameraId, other.physicalCameraId) && dynamicRangeProfile == other.dynamicRangeProfile;
    }

    @Override
    public int hashCode() {
        return configuration.hashCode();
    }
}
