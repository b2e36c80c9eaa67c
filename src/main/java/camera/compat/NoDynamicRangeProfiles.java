/*
 * Serves as the RegistryScope when no platform dynamic range profiles exist, reporting SDR as the
 * only supported range and the only capture constraint.
 */
package camera.compat;

import core.DynamicRange;


import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.Set;

import support.ProfileHolder;
import androidx.core.util.Preconditions;

public final class NoDynamicRangeProfiles implements RegistryScope {
    public static final ProfileHolder PROVIDER = new ProfileHolder(13, new NoDynamicRangeProfiles());
    public static final Set SUPPORTED_SET = Collections.singleton(DynamicRange.SDR);

    @Override // camera.compat.RegistryScope
    public final Set getDynamicRangeCaptureConstraints(DynamicRange dynamicRange) {
        // Any range other than SDR, including null, fails checkState with IllegalStateException;
        // for SDR the constraint set is SDR alone.
        Preconditions.checkState(DynamicRange.SDR.equals(dynamicRange), "DynamicRange is not supported: " + dynamicRange);
        return SUPPORTED_SET;
    }

    @Override // camera.compat.RegistryScope
    public final DynamicRangeProfiles getDynamicRangeProfiles() {
        // No platform DynamicRangeProfiles object backs this class, so callers get null.
        return null;
    }

    @Override // camera.compat.RegistryScope
    public final Set getSupportedDynamicRanges() {
        return SUPPORTED_SET;
    }
}
