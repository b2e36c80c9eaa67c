/*
 * Last level of the output configuration chain, where wrapped is the platform OutputConfiguration
 * itself, so the dynamic range profile, mirror mode and stream use case are all set directly on
 * it.
 */
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import androidx.core.util.Preconditions;


public final class OutputConfigApi33Impl extends OutputConfigApi28Impl {
    public OutputConfigApi33Impl(Object config) {
        super(config);
    }

    @Override // camera.compat.OutputConfigApi28Impl, camera.compat.OutputConfigApi26Impl, camera.compat.OutputConfigImpl
    public final Object getConfiguration() {
        boolean matches;
        Object value = this.wrapped;
        // No holder is involved; wrapped must itself be an OutputConfiguration, or checkState
        // throws IllegalStateException.
        if (value instanceof OutputConfiguration) {
            matches = true;
        } else {
            matches = false;
        }
        Preconditions.checkState(matches);
        return value;
    }

    /**
     * Replaces the API 28 class's write to the holder field, so the profile now reaches the
     * platform object.
     */
    @Override // camera.compat.OutputConfigApi28Impl, camera.compat.OutputConfigApi26Impl, camera.compat.OutputConfigImpl
    public final void setDynamicRangeProfile2(long profile) {
        ((OutputConfiguration) getConfiguration()).setDynamicRangeProfile(profile);
    }

    @Override // camera.compat.OutputConfigImpl
    public final void setMirrorMode2(int mirrorMode) {
        ((OutputConfiguration) getConfiguration()).setMirrorMode(mirrorMode);
    }

    @Override // camera.compat.OutputConfigImpl
    public final void setStreamUseCase2(long streamUseCase) {
        // A stream use case of -1 is skipped and the platform's current value stays in place; any
        // other value, including 0, is passed on.
        if (streamUseCase == -1) {
            return;
        }
        ((OutputConfiguration) getConfiguration()).setStreamUseCase(streamUseCase);
    }
}
