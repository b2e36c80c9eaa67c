/*
 * Implements OutputConfigImpl on top of a VpnConfig holder, which carries the platform
 * OutputConfiguration plus a physical camera id and dynamic range profile kept in plain fields.
 * Surface operations go to the platform object, while id and profile reads and writes stay in the
 * holder. Subclasses override getConfiguration for their own holder types.
 */
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;
import androidx.core.util.Preconditions;


public class OutputConfigApi26Impl extends OutputConfigImpl {
    public OutputConfigApi26Impl(Object config) {
        super(config);
    }

    @Override // camera.compat.OutputConfigImpl
    public final void addSurface2(Surface surface) {
        ((OutputConfiguration) getConfiguration()).addSurface(surface);
    }

    @Override // camera.compat.OutputConfigImpl
    public final void enableSurfaceSharing2() {
        ((OutputConfiguration) getConfiguration()).enableSurfaceSharing();
    }

    @Override // camera.compat.OutputConfigImpl
    public Object getConfiguration() {
        boolean matches;
        // wrapped must be a VpnConfig here; otherwise checkState throws IllegalStateException
        // instead of a cast failure.
        Object value = this.wrapped;
        if (value instanceof VpnConfig) {
            matches = true;
        } else {
            matches = false;
        }
        Preconditions.checkState(matches);
        return ((VpnConfig) value).configuration;
    }

    @Override // camera.compat.OutputConfigImpl
    public String getPhysicalCameraId() {
        // Casts wrapped directly, so a wrapper that is not a VpnConfig throws ClassCastException
        // rather than passing through the check in getConfiguration.
        return ((VpnConfig) this.wrapped).physicalCameraId;
    }

    @Override // camera.compat.OutputConfigImpl
    public final boolean isSurfaceSharingEnabled2() {
        // Surface sharing cannot be queried through this class; every call fails with
        // AssertionError.
        throw new AssertionError("isSurfaceSharingEnabled() should not be called on API >= 26");
    }

    @Override // camera.compat.OutputConfigImpl
    public void setPhysicalCameraId2(String physicalCameraId) {
        ((VpnConfig) this.wrapped).physicalCameraId = physicalCameraId;
    }

    /**
     * The profile is only recorded in the holder; this method does not pass it to the platform
     * OutputConfiguration.
     */
    @Override // camera.compat.OutputConfigImpl
    public void setDynamicRangeProfile2(long profile) {
        ((VpnConfig) this.wrapped).dynamicRangeProfile = profile;
    }
}
