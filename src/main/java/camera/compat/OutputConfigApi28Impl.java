/*
 * Extends the API 26 class for an OutputHolder28 wrapper. The physical camera id now goes straight
 * to the platform OutputConfiguration, while the dynamic range profile is still kept in the
 * holder.
 */
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import androidx.core.util.Preconditions;


public class OutputConfigApi28Impl extends OutputConfigApi26Impl {
    public OutputConfigApi28Impl(Object config) {
        super(config);
    }

    @Override // camera.compat.OutputConfigApi26Impl, camera.compat.OutputConfigImpl
    public Object getConfiguration() {
        boolean matches;
        // Same check as in the parent class, but for OutputHolder28, so an object built around a
        // VpnConfig fails here with IllegalStateException.
        Object value = this.wrapped;
        if (value instanceof OutputHolder28) {
            matches = true;
        } else {
            matches = false;
        }
        Preconditions.checkState(matches);
        return ((OutputHolder28) value).configuration;
    }

    @Override // camera.compat.OutputConfigApi26Impl, camera.compat.OutputConfigImpl
    public final String getPhysicalCameraId() {
        // The id is written to the platform object and not kept here, so this getter returns null
        // even after setPhysicalCameraId2.
        return null;
    }

    @Override // camera.compat.OutputConfigApi26Impl, camera.compat.OutputConfigImpl
    public final void setPhysicalCameraId2(String physicalCameraId) {
        ((OutputConfiguration) getConfiguration()).setPhysicalCameraId(physicalCameraId);
    }

    @Override // camera.compat.OutputConfigApi26Impl, camera.compat.OutputConfigImpl
    public void setDynamicRangeProfile2(long profile) {
        ((OutputHolder28) this.wrapped).dynamicRangeProfile = profile;
    }
}
