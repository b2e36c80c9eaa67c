// Stand-in for CameraX's API-21 OutputConfigurationCompat implementation (renamed). Its wrapped value is a
// NoticeScheduler; the levels above override what their platform can do itself.
package camera.compat;

import android.view.Surface;
import androidx.core.util.Preconditions;


public class OutputConfigImpl {
    public final Object wrapped;

    public OutputConfigImpl(Object wrapped) {
        this.wrapped = wrapped;
    }

    public void addSurface2(Surface surface) {
        Preconditions.checkState(isSurfaceSharingEnabled2(), "Surface sharing is not enabled");
        ((NoticeScheduler) wrapped).surfaces.add(surface);
    }

    public void enableSurfaceSharing2() {
        ((NoticeScheduler) wrapped).surfaceSharing = true;
    }

    public Object getConfiguration() {
        Preconditions.checkState(wrapped instanceof NoticeScheduler);
        return ((NoticeScheduler) wrapped).configuration;
    }

    public String getPhysicalCameraId() {
        return ((NoticeScheduler) wrapped).physicalCameraId;
    }

    public boolean isSurfaceSharingEnabled2() {
        return ((NoticeScheduler) wrapped).surfaceSharing;
    }

    public void setPhysicalCameraId2(String physicalCameraId) {
        ((NoticeScheduler) wrapped).physicalCameraId = physicalCameraId;
    }

    public void setDynamicRangeProfile2(long profile) {
        ((NoticeScheduler) wrapped).dynamicRangeProfile = profile;
    }

    /** Mirror modes need API 33: below it the value is not kept. */
    public void setMirrorMode2(int mirrorMode) {
    }

    /** Stream use cases need API 33: below it the value is not kept. */
    public void setStreamUseCase2(long streamUseCase) {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OutputConfigImpl && obj.getClass() == getClass() && wrapped.equals(((OutputConfigImpl) obj).wrapped);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }
}
