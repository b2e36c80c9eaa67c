// Stand-in for CameraX's capture-callback executor wrapper (renamed): the camera2 callback that results go to.
package camera;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureHolder {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureHolder(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
