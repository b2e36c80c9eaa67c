// Stand-in for CameraX's DynamicRangesCompat implementation interface (renamed).
package camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Set;

import core.DynamicRange;

public interface RegistryScope {
    Set getDynamicRangeCaptureConstraints(DynamicRange dynamicRange);

    DynamicRangeProfiles getDynamicRangeProfiles();

    Set getSupportedDynamicRanges();
}
